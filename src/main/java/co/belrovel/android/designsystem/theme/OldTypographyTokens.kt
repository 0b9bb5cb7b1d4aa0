/*
 * Maps the older style names onto the app's Typography scale, mostly by plain aliasing. A few
 * names copy a style with one to three attributes changed. The object also builds the Material
 * type scale from the same Typography. Its vals are set once, on the object's first access, and
 * hold Typography's values from that moment.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Typography as MaterialTypography

/**
 * The older generation's text styles, as OldTypography.kt reads them (extendedOldTypography and its previews). The
 * sources give no values: each token is a step of the app's own scale (Typography), headings in the heading family,
 * the rest in the default one; materialTypography is the Material type scale of that same Typography object.
 */
object OldTypographyTokens {
    /**
     * base and body point to the same style; each name can be repointed on its own.
     */
    val base: TextStyle = Typography.baseRegular
    val h0: TextStyle = Typography.titleBig
    val h1: TextStyle = Typography.title2Xlarge
    val h2: TextStyle = Typography.titleXlarge
    val h3: TextStyle = Typography.large
    val h4: TextStyle = Typography.middleSemiBold
    val w01: TextStyle = Typography.infoRegular
    val w01Bold: TextStyle = Typography.infoBold
    val w02SemiBold: TextStyle = Typography.baseSemiBold
    val hero: TextStyle = Typography.big
    /**
     * label and tab share infoMedium.
     */
    val label: TextStyle = Typography.infoMedium
    val body: TextStyle = Typography.baseRegular
    val bodyMax: TextStyle = Typography.middleRegular
    val entry: TextStyle = Typography.baseMedium
    val entryDesc: TextStyle = Typography.captionRegular
    val item: TextStyle = Typography.infoSemiBold
    val intro: TextStyle = Typography.middleMedium
    val mark: TextStyle = Typography.captionBold
    val info: TextStyle = Typography.captionMedium
    val section: TextStyle = Typography.titleCapsSemiBold
    val tab: TextStyle = Typography.infoMedium
    /**
     * copy changes only the size here. tiny keeps captionRegular's family, weight and line height
     * but draws at 11 sp.
     */
    val tiny: TextStyle = Typography.captionRegular.copy(fontSize = 11.sp)
    /**
     * ceading1 takes titleXlarge unchanged, the same style as h2 and expandedToolbar. The next
     * three names force the heading family.
     */
    val ceading1: TextStyle = Typography.titleXlarge
    val ceading2: TextStyle = Typography.large.copy(fontFamily = AppFontFamilies.headingFamily)
    /**
     * Bold replaces the semi-bold weight. ceading3 is middleSemiBold's size in the heading family
     * at weight 700, and ceading4 does the same starting from baseSemiBold.
     */
    val ceading3: TextStyle = Typography.middleSemiBold.copy(fontFamily = AppFontFamilies.headingFamily, fontWeight = FontWeight.Bold)
    val ceading4: TextStyle = Typography.baseSemiBold.copy(fontFamily = AppFontFamilies.headingFamily, fontWeight = FontWeight.Bold)
    val expandedToolbar: TextStyle = Typography.titleXlarge

    /**
     * Each standard Material slot takes the same-named style from Typography. Material components
     * and these tokens therefore draw from one scale, and no slot keeps Material's default size.
     */
    val materialTypography: MaterialTypography = MaterialTypography(
        displayLarge = Typography.displayLarge,
        displayMedium = Typography.displayMedium,
        displaySmall = Typography.displaySmall,
        headlineLarge = Typography.headlineLarge,
        headlineMedium = Typography.headlineMedium,
        headlineSmall = Typography.headlineSmall,
        titleLarge = Typography.titleLarge,
        titleMedium = Typography.titleMedium,
        titleSmall = Typography.titleSmall,
        bodyLarge = Typography.bodyLarge,
        bodyMedium = Typography.bodyMedium,
        bodySmall = Typography.bodySmall,
        labelLarge = Typography.labelLarge,
        labelMedium = Typography.labelMedium,
        labelSmall = Typography.labelSmall,
    )
}
