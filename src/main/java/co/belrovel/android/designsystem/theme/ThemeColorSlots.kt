package co.belrovel.android.designsystem.theme

import androidx.compose.ui.graphics.Color

/**
 * A palette as 23 colour slots (ARGB longs), as LightColors and DarkColors fill them from
 * ThemeColors' tones; slot N means the same role in both.
 */
interface ThemeColorSlots : FlavorPalette {
    val color0: Long
    val color1: Long
    val color2: Long
    val color3: Long
    val color4: Long
    val color5: Long
    val color6: Long
    val color7: Long
    val color8: Long
    val color9: Long
    val color10: Long
    val color11: Long
    val color12: Long
    val color13: Long
    val color14: Long
    val color15: Long
    val color16: Long
    val color17: Long
    val color18: Long
    val color19: Long
    val color20: Long
    val color21: Long
    val color22: Long

    // The palette's roles as ThemeColors.kt reads them (FlavorPalette): color0 is the first role, color22 the last.
    override val primary: Color get() = Color(color0)
    override val brandLight: Color get() = Color(color1)
    override val onBrand: Color get() = Color(color2)
    override val secondary: Color get() = Color(color3)
    override val accent: Color get() = Color(color4)
    override val brand: Color get() = Color(color5)
    override val secondaryVariant: Color get() = Color(color6)
    override val brandDark: Color get() = Color(color7)
    override val neutral: Color get() = Color(color8)
    override val highlight: Color get() = Color(color9)
    override val brandVariant: Color get() = Color(color10)
    override val selection: Color get() = Color(color11)
    override val link: Color get() = Color(color12)
    override val badgeLight: Color get() = Color(color13)
    override val badge: Color get() = Color(color14)
    override val accentSubtle: Color get() = Color(color15)
    override val accentMuted: Color get() = Color(color16)
    override val accentStrong: Color get() = Color(color17)
    override val accentDeep: Color get() = Color(color18)
    override val chip: Color get() = Color(color19)
    override val tag: Color get() = Color(color20)
    override val brandDim: Color get() = Color(color21)
    override val linkDark: Color get() = Color(color22)
}
