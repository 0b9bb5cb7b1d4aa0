/*
 * Holds an optional bundle id, optional publication ids and locale ids (empty by default), and is
 * Java-serializable.
 */
package co.belrovel.android.models

import java.io.Serializable

data class Bundle(
    val bundleId: Int? = null,
    val publicationIds: List<Int>? = null,
    val localeIds: List<String> = listOf()
) : Serializable
