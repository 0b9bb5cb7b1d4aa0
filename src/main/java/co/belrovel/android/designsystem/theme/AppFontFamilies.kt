/*
 * Defines two Compose font families, each built from five bundled font resources keyed by weight.
 * A singleton holds them and exposes them through read-only getters, so every caller shares the
 * same FontFamily instances.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import fr.dratetro.R

object AppFontFamilies {
    /**
     * Text drawn at one of the listed weights loads that resource. For a weight that is not
     * listed, such as ExtraBold, Compose's font matching picks the nearest listed one.
     */
    private val headingFamilyValue: FontFamily = FontFamily(
        Font(R.font.heading_light, FontWeight.Light),
        Font(R.font.heading_regular, FontWeight.Normal),
        Font(R.font.heading_medium, FontWeight.Medium),
        Font(R.font.heading_semibold, FontWeight.SemiBold),
        Font(R.font.heading_bold, FontWeight.Bold),
    )
    private val defaultFamilyValue: FontFamily = FontFamily(
        Font(R.font.default_light, FontWeight.Light),
        Font(R.font.default_regular, FontWeight.Normal),
        Font(R.font.default_medium, FontWeight.Medium),
        Font(R.font.default_semibold, FontWeight.SemiBold),
        Font(R.font.default_bold, FontWeight.Bold),
    )

    val headingFamily: FontFamily
        get() = headingFamilyValue

    val defaultFamily: FontFamily
        get() = defaultFamilyValue
}
