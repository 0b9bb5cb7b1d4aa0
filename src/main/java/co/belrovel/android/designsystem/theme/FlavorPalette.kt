package co.belrovel.android.designsystem.theme

import androidx.compose.ui.graphics.Color

/**
 * A flavor's palette as ThemeColors.kt reads it (themeColorsFor): 23 colour roles, named in the order it first reads
 * them. Both palette forms give them: ThemeColors' getColorToken01-23 and ThemeColorSlots' color0-22, slot N the Nth
 * role.
 */
interface FlavorPalette {
    val primary: Color
    val brandLight: Color
    val onBrand: Color
    val secondary: Color
    val accent: Color
    val brand: Color
    val secondaryVariant: Color
    val brandDark: Color
    val neutral: Color
    val highlight: Color
    val brandVariant: Color
    val selection: Color
    val link: Color
    val badgeLight: Color
    val badge: Color
    val accentSubtle: Color
    val accentMuted: Color
    val accentStrong: Color
    val accentDeep: Color
    val chip: Color
    val tag: Color
    val brandDim: Color
    val linkDark: Color
}
