/*
 * Holds lists of publication ids and locale ids, with its own id kept private.
 */
package co.belrovel.android.model

data class Bundle(
    private val id: Int,
    val publicationIds: List<Int>,
    val localeIds: List<String>,
)
