/*
 * Supplies dark-theme values for slots color0 to color22. Each private tone holds a ThemeColors
 * constant, and each override getter returns one tone, so a slot changes only through its tone.
 * Here color0, color5, color8, color9, color14 and color16 read red100, red400, red300, red200,
 * red500 and red50.
 */
package co.belrovel.android.designsystem.theme

/**
 * Dark palette for ThemeColorSlots, with the same colorN-to-toneN mapping as LightColors. tone5,
 * tone6 and tone12 to tone20 keep the light values. So color1, 2, 6, 7, 10, 11, 15, 17, 19, 20 and
 * 21 look identical in both themes.
 */
internal object DarkColors : ThemeColorSlots {
    private val tone1 = ThemeColors.green100
    private val tone2 = ThemeColors.green50
    /**
     * tone3 holds green50 like tone18, so color12 matches color21 in this theme but is blue700 in
     * LightColors.
     */
    private val tone3 = ThemeColors.green50
    private val tone4 = ThemeColors.red500
    private val tone5 = ThemeColors.green200
    private val tone6 = ThemeColors.green200
    private val tone7 = ThemeColors.red500
    /**
     * tone8, tone11 and tone17 all hold gray50 here, so color13, color3 and color19 look the same
     * in this theme, while in LightColors color3 and color13 are gray500.
     */
    private val tone8 = ThemeColors.gray50
    private val tone9 = ThemeColors.red400
    private val tone10 = ThemeColors.red300
    private val tone11 = ThemeColors.gray50
    private val tone12 = ThemeColors.black
    private val tone13 = ThemeColors.green200
    private val tone14 = ThemeColors.gray200
    private val tone15 = ThemeColors.green200
    private val tone16 = ThemeColors.gray100
    private val tone17 = ThemeColors.gray50
    private val tone18 = ThemeColors.green50
    private val tone19 = ThemeColors.black
    private val tone20 = ThemeColors.green200
    private val tone21 = ThemeColors.gray25
    private val tone22 = ThemeColors.red100
    private val tone23 = ThemeColors.red200
    private val tone24 = ThemeColors.red50
    /**
     * color22 reads tone25, the only blue in this palette; LightColors gives it blue50 instead.
     */
    private val tone25 = ThemeColors.blue900

    override val color0: Long
        get() = tone22
    override val color1: Long
        get() = tone5
    override val color2: Long
        get() = tone6
    override val color3: Long
        get() = tone11
    override val color4: Long
        get() = tone21
    override val color5: Long
        get() = tone9
    override val color6: Long
        get() = tone13
    override val color7: Long
        get() = tone14
    override val color8: Long
        get() = tone10
    override val color9: Long
        get() = tone23
    override val color10: Long
        get() = tone19
    override val color11: Long
        get() = tone12
    override val color12: Long
        get() = tone3
    override val color13: Long
        get() = tone8
    override val color14: Long
        get() = tone7
    override val color15: Long
        get() = tone15
    override val color16: Long
        get() = tone24
    override val color17: Long
        get() = tone16
    override val color18: Long
        get() = tone1
    override val color19: Long
        get() = tone17
    override val color20: Long
        get() = tone20
    override val color21: Long
        get() = tone18
    override val color22: Long
        get() = tone25
}
