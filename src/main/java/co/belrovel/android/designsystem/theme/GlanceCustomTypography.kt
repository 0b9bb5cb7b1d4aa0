/*
 * Groups five Glance TextStyle values with no defaults, so every one must be passed.
 */
package co.belrovel.android.designsystem.theme

import androidx.glance.text.TextStyle

data class GlanceCustomTypography(
    val baseRegular: TextStyle,
    val titleMedium: TextStyle,
    val titleSmallBold: TextStyle,
    val infoBold: TextStyle,
    val captionBold: TextStyle
)
