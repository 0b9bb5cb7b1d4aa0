/*
 * Serializable data class wrapping one string, compared by its value.
 */
package co.belrovel.android.analytics

import java.io.Serializable

data class AnalyticSection(
    val value: String
): Serializable
