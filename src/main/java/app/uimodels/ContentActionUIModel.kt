/*
 * Value holder for one content action, in which titleSuffix and actionTint may be null.
 */
package app.uimodels

data class ContentActionUIModel(
    val id: String,
    val icon: Int,
    val title: Int,
    val titleSuffix: String?,
    val ignoreIconTint: Boolean,
    val actionTint: Int?,
)
