/*
 * Bundles fourteen named text styles into one immutable value so a theme can pass a whole set of
 * older typography down together.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.ui.text.TextStyle

data class ExtendedOldTypography(
    val sized1: TextStyle,
    val sized2: TextStyle,
    val sized3: TextStyle,
    val sized4: TextStyle,
    val w01: TextStyle,
    val w01Bold: TextStyle,
    val w02SemiBold: TextStyle,
    val mark: TextStyle,
    val ceading3: TextStyle,
    val h3: TextStyle,
    val h4: TextStyle,
    val info: TextStyle,
    val section: TextStyle,
    val w02SemiBoldSmall: TextStyle,
)
