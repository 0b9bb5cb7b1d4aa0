package co.belrovel.android.models

/**
 * All four fields are required and non-null, with no defaults.
 */
data class County(
    val id: Int,
    val regionId: Int,
    val code: String,
    val name: String,
)
