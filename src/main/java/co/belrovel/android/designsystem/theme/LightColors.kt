/*
 * Supplies light-theme values for slots color0 to color22 from ThemeColors constants. Blues back
 * most slots: by shade, color22, color16, color0, color9, color8, color5, color14, color12 and
 * color18 read blue50 up to blue800. Grays run color19, color17, color7 and color4, then color3
 * and color13 share gray500. The rest are green200, green50 or black.
 */
package co.belrovel.android.designsystem.theme

/**
 * Light palette for ThemeColorSlots. Each colorN getter returns a fixed tone. DarkColors uses the
 * same colorN-to-toneN mapping, so the two themes differ only in what each tone holds. Changing a
 * mapping here but not there gives that slot a different role per theme.
 */
internal object LightColors : ThemeColorSlots {
    private val tone1 = ThemeColors.blue800
    private val tone2 = ThemeColors.blue700
    private val tone3 = ThemeColors.blue700
    private val tone4 = ThemeColors.blue600
    /**
     * tone5, tone6, tone13, tone15 and tone20 all hold green200, so color1, color2, color6,
     * color15 and color20 render identically; retuning one of these tones splits that group.
     */
    private val tone5 = ThemeColors.green200
    private val tone6 = ThemeColors.green200
    private val tone7 = ThemeColors.blue600
    /**
     * tone8 and tone11 both hold gray500, so color13 and color3 match in this theme.
     */
    private val tone8 = ThemeColors.gray500
    private val tone9 = ThemeColors.blue500
    private val tone10 = ThemeColors.blue400
    private val tone11 = ThemeColors.gray500
    /**
     * tone12 and tone19 are both black, so color11 and color10 render the same.
     */
    private val tone12 = ThemeColors.black
    private val tone13 = ThemeColors.green200
    private val tone14 = ThemeColors.gray200
    private val tone15 = ThemeColors.green200
    private val tone16 = ThemeColors.gray100
    private val tone17 = ThemeColors.gray50
    private val tone18 = ThemeColors.green50
    private val tone19 = ThemeColors.black
    private val tone20 = ThemeColors.green200
    private val tone21 = ThemeColors.gray400
    private val tone22 = ThemeColors.blue200
    private val tone23 = ThemeColors.blue300
    private val tone24 = ThemeColors.blue100
    /**
     * tone25 is the lightest blue and is read only by color22; DarkColors sets it to blue900.
     */
    private val tone25 = ThemeColors.blue50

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
