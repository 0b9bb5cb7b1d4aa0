/*
 * Defines the app's text styles and the values that feed the theme's typography locals. The
 * Typography object holds fixed Compose TextStyles, built either explicitly with a line height or
 * through scaleStyle from only a size, weight and family, plus alias getters that point at those
 * instances. extendedTypography and extendedGlanceTypography pack chosen styles into
 * CustomTypography and GlanceCustomTypography, and the two static locals fall back to default
 * styles when nothing is provided. A preview renders a name-to-style map as one-line sample rows.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.compose.ui.text.font.FontFamily as ComposeFontFamily
import androidx.compose.ui.text.font.FontWeight as ComposeFontWeight
import androidx.compose.ui.unit.TextUnit

// Defaults to TextStyle.Default for every style when nothing is provided
val localExtendedTypography: ProvidableCompositionLocal<CustomTypography> = staticCompositionLocalOf {
    // The 28 arguments are positional, so their count and order must match CustomTypography's
    // parameters; extendedTypography below passes the same number.
    CustomTypography(
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
    )
}

// Defaults to empty Glance text styles when nothing is provided
val localExtendedGlanceTypography: ProvidableCompositionLocal<GlanceCustomTypography> = staticCompositionLocalOf {
    // Five positional slots, matching extendedGlanceTypography; each default Glance TextStyle sets
    // no size, weight or family.
    GlanceCustomTypography(
        androidx.glance.text.TextStyle(),
        androidx.glance.text.TextStyle(),
        androidx.glance.text.TextStyle(),
        androidx.glance.text.TextStyle(),
        androidx.glance.text.TextStyle(),
    )
}

/**
 * Arguments are positional, so they bind to CustomTypography's parameters by place: moving one
 * line swaps which style a slot gets without any compile error while the types still match. Most
 * entries are scaleStyle results with no line height, but titleLarge, titleMedium and
 * titleSmallBold come from the explicit block and carry a TextSizes line height.
 */
val extendedTypography = CustomTypography(
    Typography.big,
    Typography.xlarge,
    Typography.large,

    Typography.middleSemiBold,
    Typography.middleMedium,
    Typography.middleRegular,

    Typography.baseSemiBold,
    Typography.baseMedium,
    Typography.baseRegular,

    Typography.infoLargeRegular,
    Typography.infoLargeMedium,
    Typography.infoBold,
    Typography.infoSemiBold,
    Typography.infoMedium,
    Typography.infoRegular,

    Typography.captionBold,
    Typography.captionSemiBold,
    Typography.captionMedium,
    Typography.captionRegular,

    Typography.titleBig,
    Typography.title2Xlarge,
    Typography.titleXlarge,
    Typography.titleLarge,
    Typography.titleMedium,
    Typography.titleSmallBold,
    Typography.titleXSmall,
    Typography.titleXSmallBold,
    Typography.titleCapsSemiBold,
)

/**
 * Glance text styles take Glance's FontWeight and FontFamily rather than the Compose ones, which
 * is why those names are imported unaliased and the Compose types are aliased. The sizes here come
 * from the named FontSizes members (large, middle, info, title, base), not the numbered ones.
 * Every slot uses SansSerif; the first is Normal, the second Medium and the last three Bold, and
 * order again decides which slot each style fills.
 */
val extendedGlanceTypography = GlanceCustomTypography(
    androidx.glance.text.TextStyle(
        fontSize = FontSizes.large,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.SansSerif
    ),
    androidx.glance.text.TextStyle(
        fontSize = FontSizes.middle,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.SansSerif
    ),
    androidx.glance.text.TextStyle(
        fontSize = FontSizes.info,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif
    ),
    androidx.glance.text.TextStyle(
        fontSize = FontSizes.title,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif
    ),
    androidx.glance.text.TextStyle(
        fontSize = FontSizes.base,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif
    ),
)

/**
 * mapOf keeps insertion order, so rows appear in the order listed; a repeated key would keep only
 * its last style and show one row. infoLargeMedium and titleXSmallBold are not in this map, so the
 * preview shows 26 of the 28 styles that extendedTypography passes.
 */
@Preview
@Composable
private fun DisplayBelrovelTypoPreview() {
    val textStylesMap = mapOf(
        "big" to Typography.big,
        "xlarge" to Typography.xlarge,
        "large" to Typography.large,

        "middleSemiBold" to Typography.middleSemiBold,
        "middleMedium" to Typography.middleMedium,
        "middleRegular" to Typography.middleRegular,

        "baseSemiBold" to Typography.baseSemiBold,
        "baseMedium" to Typography.baseMedium,
        "baseRegular" to Typography.baseRegular,

        "infoLargeRegular" to Typography.infoLargeRegular,
        "infoBold" to Typography.infoBold,
        "infoSemiBold" to Typography.infoSemiBold,
        "infoMedium" to Typography.infoMedium,
        "infoRegular" to Typography.infoRegular,

        "captionBold" to Typography.captionBold,
        "captionSemiBold" to Typography.captionSemiBold,
        "captionMedium" to Typography.captionMedium,
        "captionRegular" to Typography.captionRegular,

        "titleBig" to Typography.titleBig,
        "title2Xlarge" to Typography.title2Xlarge,
        "titleXlarge" to Typography.titleXlarge,
        "titleLarge" to Typography.titleLarge,
        "titleMedium" to Typography.titleMedium,
        "titleSmallBold" to Typography.titleSmallBold,
        "titleXSmall" to Typography.titleXSmall,

        "titleCapsSemiBold" to Typography.titleCapsSemiBold,
    )
    DisplayTypographies(textStylesMap = textStylesMap)
}

/**
 * Each map entry becomes one row showing its key followed by sample text in that entry's style.
 */
@Composable
private fun DisplayTypographies(
    textStylesMap: Map<String, TextStyle>
) {
    // background comes before padding in the chain, so the white fill also covers the 16 dp inset;
    // spacedBy adds 16 dp only between rows.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // entries.toList() gives items a list in map order; with no key supplied, rows are
        // identified by position. maxLines = 1 with Ellipsis truncates large styles such as big
        // instead of wrapping, so each row keeps a single line.
        items(textStylesMap.entries.toList()) { entry ->
            Text(
                text = "${entry.key} - Lorem ipsum",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = entry.value
            )
        }
    }
}

/**
 * Properties are initialized in declaration order on first access to the object; the alias getters
 * at the end are computed on every read but return these same stored instances.
 */
object Typography {

    /**
     * The explicit block sets size, line height, weight and family per entry, and the weight does
     * not follow the name: for example labelLarge uses lightWeight while labelSmall uses
     * mediumWeight.
     */
    val labelLarge = TextStyle(
        fontSize = FontSizes.size16,
        lineHeight = TextSizes.size22,
        fontWeight = FontWeights.lightWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    val titleMedium = TextStyle(
        fontSize = FontSizes.size15,
        lineHeight = TextSizes.size20,
        fontWeight = FontWeights.regularWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    /**
     * Same size and line height as titleMedium; only the weight differs. Both feed
     * extendedTypography, and the title alias returns this instance.
     */
    val titleLarge = TextStyle(
        fontSize = FontSizes.size15,
        lineHeight = TextSizes.size20,
        fontWeight = FontWeights.mediumWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    val labelMedium = TextStyle(
        fontSize = FontSizes.size16,
        lineHeight = TextSizes.size24,
        fontWeight = FontWeights.regularWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    val labelSmall = TextStyle(
        fontSize = FontSizes.size16,
        lineHeight = TextSizes.size24,
        fontWeight = FontWeights.mediumWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    val titleSmall = TextStyle(
        fontSize = FontSizes.size22,
        lineHeight = TextSizes.size24,
        fontWeight = FontWeights.mediumWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    /**
     * Same size and weight as titleSmall; it differs only in line height (size32 against size24)
     * and in using defaultFamily. extendedTypography passes this instance.
     */
    val titleSmallBold = TextStyle(
        fontSize = FontSizes.size22,
        lineHeight = TextSizes.size32,
        fontWeight = FontWeights.mediumWeight,
        fontFamily = AppFontFamilies.defaultFamily,
    )

    val bodySmall = TextStyle(
        fontSize = FontSizes.size12,
        lineHeight = TextSizes.size14,
        fontWeight = FontWeights.mediumWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    /**
     * Uses regularWeight while bodySmall uses mediumWeight, with the same size and line height.
     */
    val bodySmallBold = TextStyle(
        fontSize = FontSizes.size12,
        lineHeight = TextSizes.size14,
        fontWeight = FontWeights.regularWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    val bodyMedium = TextStyle(
        fontSize = FontSizes.size14,
        lineHeight = TextSizes.size24,
        fontWeight = FontWeights.regularWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    val titleMediumBold = TextStyle(
        fontSize = FontSizes.size20,
        lineHeight = TextSizes.size24,
        fontWeight = FontWeights.mediumWeight,
        fontFamily = AppFontFamilies.defaultFamily,
    )

    val titleLargeBold = TextStyle(
        fontSize = FontSizes.size14,
        lineHeight = TextSizes.size22,
        fontWeight = FontWeights.mediumWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    val displayMedium = TextStyle(
        fontSize = FontSizes.size20,
        lineHeight = TextSizes.size24,
        fontWeight = FontWeights.mediumWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    val headlineMediumBold = TextStyle(
        fontSize = FontSizes.size16,
        lineHeight = TextSizes.size20,
        fontWeight = FontWeights.lightWeight,
        fontFamily = AppFontFamilies.defaultFamily,
    )

    val headlineMedium = TextStyle(
        fontSize = FontSizes.size18,
        lineHeight = TextSizes.size24,
        fontWeight = FontWeights.regularWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    val headlineLargeBold = TextStyle(
        fontSize = FontSizes.size16,
        lineHeight = TextSizes.size20,
        fontWeight = FontWeights.mediumWeight,
        fontFamily = AppFontFamilies.defaultFamily,
    )

    val displaySmall = TextStyle(
        fontSize = FontSizes.size18,
        lineHeight = TextSizes.size24,
        fontWeight = FontWeights.lightWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    val headlineSmall = TextStyle(
        fontSize = FontSizes.size18,
        lineHeight = TextSizes.size24,
        fontWeight = FontWeights.mediumWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    val labelLargeBold = TextStyle(
        fontSize = FontSizes.size24,
        lineHeight = TextSizes.size32,
        fontWeight = FontWeights.mediumWeight,
        fontFamily = AppFontFamilies.defaultFamily,
    )

    val displayLargeBold = TextStyle(
        fontSize = FontSizes.size14,
        lineHeight = TextSizes.size20,
        fontWeight = FontWeights.lightWeight,
        fontFamily = AppFontFamilies.defaultFamily,
    )

    /**
     * Shares FontSizes.size12 and TextSizes.size14 with bodySmall; only the weight, boldWeight,
     * sets it apart.
     */
    val bodyLarge = TextStyle(
        fontSize = FontSizes.size12,
        lineHeight = TextSizes.size14,
        fontWeight = FontWeights.boldWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    val bodyLargeBold = TextStyle(
        fontSize = FontSizes.size14,
        lineHeight = TextSizes.size16,
        fontWeight = FontWeights.lightWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    val labelMediumBold = TextStyle(
        fontSize = FontSizes.size26,
        lineHeight = TextSizes.size32,
        fontWeight = FontWeights.mediumWeight,
        fontFamily = AppFontFamilies.defaultFamily,
    )

    val displayLarge = TextStyle(
        fontSize = FontSizes.size24,
        lineHeight = TextSizes.size32,
        fontWeight = FontWeights.mediumWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    val headlineLarge = TextStyle(
        fontSize = FontSizes.size14,
        lineHeight = TextSizes.size16,
        fontWeight = FontWeights.boldWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    val bodyMediumBold = TextStyle(
        fontSize = FontSizes.size12,
        lineHeight = TextSizes.size14,
        fontWeight = FontWeights.lightWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    val labelSmallBold = TextStyle(
        fontSize = FontSizes.size32,
        lineHeight = TextSizes.size40,
        fontWeight = FontWeights.lightWeight,
        fontFamily = AppFontFamilies.defaultFamily,
    )

    /**
     * Unlike the other headline entries, this one uses defaultFamily with boldWeight.
     */
    val headlineSmallBold = TextStyle(
        fontSize = FontSizes.size18,
        lineHeight = TextSizes.size24,
        fontWeight = FontWeights.boldWeight,
        fontFamily = AppFontFamilies.defaultFamily,
    )

    // The scale that extendedTypography and its preview read: FontSizes by step, weight by suffix.
    val big = scaleStyle(FontSizes.size32, FontWeights.boldWeight)
    /**
     * Each scale entry differs only in size and weight; line height is left to the TextStyle
     * default.
     */
    val xlarge = scaleStyle(FontSizes.size24, FontWeights.boldWeight)
    val large = scaleStyle(FontSizes.size20, FontWeights.boldWeight)
    /**
     * SemiBold comes straight from Compose's FontWeight because this scale uses no FontWeights
     * member for it; every SemiBold entry below does the same.
     */
    val middleSemiBold = scaleStyle(FontSizes.size18, ComposeFontWeight.SemiBold)
    val middleMedium = scaleStyle(FontSizes.size18, FontWeights.mediumWeight)
    val middleRegular = scaleStyle(FontSizes.size18, FontWeights.regularWeight)
    val baseSemiBold = scaleStyle(FontSizes.size16, ComposeFontWeight.SemiBold)
    val baseMedium = scaleStyle(FontSizes.size16, FontWeights.mediumWeight)
    val baseRegular = scaleStyle(FontSizes.size16, FontWeights.regularWeight)
    /**
     * infoLargeRegular and infoLargeMedium sit between the base and info steps at
     * FontSizes.size15.
     */
    val infoLargeRegular = scaleStyle(FontSizes.size15, FontWeights.regularWeight)
    val infoLargeMedium = scaleStyle(FontSizes.size15, FontWeights.mediumWeight)
    val infoBold = scaleStyle(FontSizes.size14, FontWeights.boldWeight)
    val infoSemiBold = scaleStyle(FontSizes.size14, ComposeFontWeight.SemiBold)
    val infoMedium = scaleStyle(FontSizes.size14, FontWeights.mediumWeight)
    val infoRegular = scaleStyle(FontSizes.size14, FontWeights.regularWeight)
    val captionBold = scaleStyle(FontSizes.size12, FontWeights.boldWeight)
    val captionSemiBold = scaleStyle(FontSizes.size12, ComposeFontWeight.SemiBold)
    val captionMedium = scaleStyle(FontSizes.size12, FontWeights.mediumWeight)
    val captionRegular = scaleStyle(FontSizes.size12, FontWeights.regularWeight)
    /**
     * The title entries pass headingFamily; otherwise titleBig has the same size and weight as
     * big, and titleXlarge the same as xlarge.
     */
    val titleBig = scaleStyle(FontSizes.size32, FontWeights.boldWeight, AppFontFamilies.headingFamily)
    val title2Xlarge = scaleStyle(FontSizes.size26, FontWeights.boldWeight, AppFontFamilies.headingFamily)
    val titleXlarge = scaleStyle(FontSizes.size24, FontWeights.boldWeight, AppFontFamilies.headingFamily)
    val titleXSmall = scaleStyle(FontSizes.size14, FontWeights.mediumWeight, AppFontFamilies.headingFamily)
    val titleXSmallBold = scaleStyle(FontSizes.size14, FontWeights.boldWeight, AppFontFamilies.headingFamily)
    val titleCapsSemiBold = scaleStyle(FontSizes.size12, ComposeFontWeight.SemiBold, AppFontFamilies.headingFamily)

    /**
     * Only size, weight and family are set; every other TextStyle field, including lineHeight and
     * letterSpacing, keeps its default. The family defaults to defaultFamily, so only callers that
     * pass one get headingFamily.
     */
    private fun scaleStyle(size: TextUnit, weight: ComposeFontWeight, family: ComposeFontFamily = AppFontFamilies.defaultFamily) =
        TextStyle(fontSize = size, fontWeight = weight, fontFamily = family)

    // The names the screens read beside the scale.
    val body: TextStyle
        get() = baseRegular
    /**
     * Resolves to FontSizes.size16 at SemiBold in defaultFamily.
     */
    val bodyBold: TextStyle
        get() = baseSemiBold
    /**
     * caption and footnote both return captionRegular, so they are the same instance and cannot be
     * styled apart here.
     */
    val caption: TextStyle
        get() = captionRegular
    val footnote: TextStyle
        get() = captionRegular
    /**
     * Resolves to FontSizes.size24 bold in headingFamily; headline3Bold has the same size and
     * weight but in defaultFamily.
     */
    val headline: TextStyle
        get() = titleXlarge
    val headline3Bold: TextStyle
        get() = xlarge
    /**
     * Resolves to FontSizes.size14 at mediumWeight in defaultFamily.
     */
    val label: TextStyle
        get() = infoMedium
    /**
     * Resolves to FontSizes.size14 at boldWeight in defaultFamily.
     */
    val subtitleBold: TextStyle
        get() = infoBold
    /**
     * Points at the explicit titleLarge rather than the scale, so unlike the other aliases it
     * carries a line height (TextSizes.size20) and uses headingFamily.
     */
    val title: TextStyle
        get() = titleLarge
}
