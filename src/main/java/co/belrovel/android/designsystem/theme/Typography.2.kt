package co.belrovel.android.designsystem.theme

import androidx.compose.ui.text.TextStyle

/**
 * Every style sets only size, line height, weight and family; other TextStyle fields stay
 * unspecified, so they come from whatever style or default the caller merges with.
 */
object Typography {

    val labelLarge = TextStyle(
        fontSize = FontSizes.size16,
        lineHeight = TextSizes.size22,
        fontWeight = FontWeights.lightWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    /**
     * titleMedium and titleLarge share size 15 on line height 20 and differ only in weight,
     * regular against medium.
     */
    val titleMedium = TextStyle(
        fontSize = FontSizes.size15,
        lineHeight = TextSizes.size20,
        fontWeight = FontWeights.regularWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    val titleLarge = TextStyle(
        fontSize = FontSizes.size15,
        lineHeight = TextSizes.size20,
        fontWeight = FontWeights.mediumWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    /**
     * labelMedium and labelSmall differ only in weight too, regular against medium at 16 on 24.
     */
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
     * The Bold suffix does not follow the weight. This style is medium like titleSmall, and
     * differs from it in family and in line height, 32 against 24.
     */
    val titleSmallBold = TextStyle(
        fontSize = FontSizes.size22,
        lineHeight = TextSizes.size32,
        fontWeight = FontWeights.mediumWeight,
        fontFamily = AppFontFamilies.defaultFamily,
    )

    /**
     * These four body styles at size 12 on 14 differ only in weight: bodySmall medium,
     * bodySmallBold regular, bodyLarge bold, bodyMediumBold light.
     */
    val bodySmall = TextStyle(
        fontSize = FontSizes.size12,
        lineHeight = TextSizes.size14,
        fontWeight = FontWeights.mediumWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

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

    /**
     * displayMedium and titleMediumBold match except for family, so changing one does not change
     * the other.
     */
    val displayMedium = TextStyle(
        fontSize = FontSizes.size20,
        lineHeight = TextSizes.size24,
        fontWeight = FontWeights.mediumWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    /**
     * headlineMediumBold is light and headlineLargeBold is medium, both at 16 on 20 in the default
     * family.
     */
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

    /**
     * headlineMedium, displaySmall and headlineSmall share 18 on 24 in the heading family and
     * differ only in weight.
     */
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

    /**
     * labelLargeBold and displayLarge differ only in family.
     */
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

    val bodyLarge = TextStyle(
        fontSize = FontSizes.size12,
        lineHeight = TextSizes.size14,
        fontWeight = FontWeights.boldWeight,
        fontFamily = AppFontFamilies.headingFamily,
    )

    /**
     * bodyLargeBold is light while headlineLarge is bold, both at 14 on 16.
     */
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

    val headlineSmallBold = TextStyle(
        fontSize = FontSizes.size18,
        lineHeight = TextSizes.size24,
        fontWeight = FontWeights.boldWeight,
        fontFamily = AppFontFamilies.defaultFamily,
    )
}
