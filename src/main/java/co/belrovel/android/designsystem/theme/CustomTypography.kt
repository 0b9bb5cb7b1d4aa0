/*
 * Holds a fixed set of text styles as constructor tokens and exposes role names as getters that
 * each return one of those tokens. The role getters have no backing fields, so a copy that
 * replaces a token changes every role that points at it. For example, copy(infoRegular = x) makes
 * bodyMedium, subtitle and summary all return x.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.ui.text.TextStyle

/**
 * Equality, hashCode, toString, copy and the component functions cover only the 28 constructor
 * tokens; the role getters below are left out of them.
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
) {
    // The names the components read beside the tokens, each one a token's role.
    val betaTag: TextStyle
        get() = captionSemiBold
    /**
     * body, body1 and bodyStyle all resolve to baseRegular, so they always render the same.
     */
    val body: TextStyle
        get() = baseRegular
    val body1: TextStyle
        get() = baseRegular
    val bodyStyle: TextStyle
        get() = baseRegular
    val bodyMedium: TextStyle
        get() = infoRegular
    val bodyLarge: TextStyle
        get() = middleRegular
    val bodyMediumNormal: TextStyle
        get() = infoRegular
    /**
     * button, labelStyle and labelLargeBold share baseSemiBold.
     */
    val button: TextStyle
        get() = baseSemiBold
    val buttonSmall: TextStyle
        get() = infoSemiBold
    val caption: TextStyle
        get() = captionRegular
    val labelStyle: TextStyle
        get() = baseSemiBold
    val defaultCaption: TextStyle
        get() = captionRegular
    val dateStyle: TextStyle
        get() = captionRegular
    /**
     * cardTitle, navigationTitle and topBarTitle all read titleMedium, and screenTitle and
     * headline likewise share titleXlarge.
     */
    val cardTitle: TextStyle
        get() = titleMedium
    val headline: TextStyle
        get() = titleXlarge
    val label: TextStyle
        get() = infoMedium
    val labelLargeBold: TextStyle
        get() = baseSemiBold
    val link: TextStyle
        get() = infoMedium
    val medium: TextStyle
        get() = baseMedium
    val navigationTitle: TextStyle
        get() = titleMedium
    val screenTitle: TextStyle
        get() = titleXlarge
    val small: TextStyle
        get() = captionMedium
    val subtitle: TextStyle
        get() = infoRegular
    val subtitleStyle: TextStyle
        get() = infoRegular
    val summary: TextStyle
        get() = infoRegular
    val supportingText: TextStyle
        get() = captionRegular
    /**
     * title and titleStyle both return titleLarge, read afresh on each access.
     */
    val title: TextStyle
        get() = titleLarge
    val titleStyle: TextStyle
        get() = titleLarge
    /**
     * topBarAction and buttonSmall both read infoSemiBold.
     */
    val topBarAction: TextStyle
        get() = infoSemiBold
    val topBarTitle: TextStyle
        get() = titleMedium
}
