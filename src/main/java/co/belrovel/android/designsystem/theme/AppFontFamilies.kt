package co.belrovel.android.designsystem.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import fr.dratetro.R

/**
 * Both families are built once when the object initializes. Every read through the getters then
 * shares them.
 */
object AppFontFamilies {
    /**
     * There is one resource per weight. When text asks for a weight, Compose picks the
     * closest-weight Font in the family.
     */
    private val headingFamilyValue: FontFamily = FontFamily(
        Font(R.font.heading_light, FontWeight.b()),
        Font(R.font.heading_regular, FontWeight.d()),
        Font(R.font.heading_medium, FontWeight.c()),
        Font(R.font.heading_semibold, FontWeight.e()),
        Font(R.font.heading_bold, FontWeight.a()),
    )
    private val defaultFamilyValue: FontFamily = FontFamily(
        Font(R.font.default_light, FontWeight.b()),
        Font(R.font.default_regular, FontWeight.d()),
        Font(R.font.default_medium, FontWeight.c()),
        Font(R.font.default_semibold, FontWeight.e()),
        Font(R.font.default_bold, FontWeight.a()),
    )

    val headingFamily: FontFamily
        get() = headingFamilyValue

    val defaultFamily: FontFamily
        get() = defaultFamilyValue
}
