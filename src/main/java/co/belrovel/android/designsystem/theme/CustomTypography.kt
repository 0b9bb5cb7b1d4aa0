package co.belrovel.android.designsystem.theme

import androidx.compose.ui.text.TextStyle

/**
 * Every style is a required constructor argument with no default, so adding a slot breaks each
 * construction until it is supplied; use copy() to override single styles.
 */
data class CustomTypography(
    val big: TextStyle,
    val xlarge: TextStyle,
    val large: TextStyle,
    val middleSemiBold: TextStyle,
    val middleMedium: TextStyle,
    val middleRegular: TextStyle,
    val baseSemiBold: TextStyle,
    val baseMedium: TextStyle,
    val baseRegular: TextStyle,
    val infoLargeRegular: TextStyle,
    val infoLargeMedium: TextStyle,
    val infoBold: TextStyle,
    val infoSemiBold: TextStyle,
    val infoMedium: TextStyle,
    val infoRegular: TextStyle,
    val captionBold: TextStyle,
    val captionSemiBold: TextStyle,
    val captionMedium: TextStyle,
    val captionRegular: TextStyle,
    val titleBig: TextStyle,
    val title2Xlarge: TextStyle,
    val titleXlarge: TextStyle,
    val titleLarge: TextStyle,
    val titleMedium: TextStyle,
    val titleSmallBold: TextStyle,
    val titleXSmall: TextStyle,
    val titleXSmallMedium: TextStyle,
    val titleCapsSemiBold: TextStyle
)
