/*
 * Display data for a publication logo, with defaults for every field.
 */
package app.uimodels2

data class PublicationLogoUIModel(
    val name: String? = null,
    val logo: String? = null,
    val hasBorder: Boolean = false,
    val elevation: Float = 0f
)
