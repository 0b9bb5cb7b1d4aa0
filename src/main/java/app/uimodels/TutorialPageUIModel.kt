/*
 * Three required Int values for one tutorial page, none with a default.
 */
package app.uimodels

data class TutorialPageUIModel(
    val image: Int,
    val title: Int,
    val description: Int,
)
