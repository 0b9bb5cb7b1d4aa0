/*
 * Serializable string wrapper; pageValue lowercases it using the default locale.
 */
package co.belrovel.android.analytics

import java.io.Serializable
import java.util.Locale

data class AnalyticScreen(
    val value: String
):
    Serializable {
    val pageValue: String
        get() = value.lowercase(Locale.getDefault())
}
