package co.belrovel.android.designsystem.theme

/**
 * A palette as 23 colour slots (ARGB longs), as LightColors and DarkColors fill them from
 * ThemeColors' tones; slot N means the same role in both.
 */
interface ThemeColors2 {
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
}
