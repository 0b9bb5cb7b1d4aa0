/*
 * Holds whether the cookies banner bottom sheet is visible; it starts hidden.
 */
package app.cookies

data class CookiesBannerBottomSheetUIState(
    val isCookiesBannerVisible: Boolean = false,
)
