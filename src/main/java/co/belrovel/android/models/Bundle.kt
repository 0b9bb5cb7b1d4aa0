package co.belrovel.android.models

/**
 * Every field has a default, and localeIds is never null.
 */
data class Bundle(
    val bundleId: Int? = null,
    val publicationIds: List<Int>? = null,
    val localeIds: List<String> = listOf()
)
