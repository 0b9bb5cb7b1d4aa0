/*
 * Supplies the dark palette for ThemeColors, where each getter returns one private field as a
 * Long. The fields take shared gray and brand constants once, when the object is first accessed.
 * The getter-to-field mapping matches ThemeColorsLight line for line, so the two palettes differ
 * only in the values assigned to the fields.
 */
package co.belrovel.android.designsystem.theme

object ThemeColorsDark : ThemeColors {
    private val colorToken02 = DarkGray25
    private val colorToken03 = DarkGray50
    private val colorToken04 = DarkGray50
    private val colorToken05 = DarkGray75
    /**
     * colorToken06, 07, 14, 16 and 21 all hold BrandPrimary, so getColorToken02, 03, 07, 16 and 21
     * return the same color.
     */
    private val colorToken06 = BrandPrimary
    private val colorToken07 = BrandPrimary
    private val colorToken08 = DarkGray75

    private val colorToken09 = Gray200
    private val colorToken10 = DarkGray100
    private val colorToken11 = DarkGray150
    private val colorToken12 = Gray200
    private val colorToken13 = Black
    private val colorToken14 = BrandPrimary
    private val colorToken15 = Gray700

    private val colorToken16 = BrandPrimary
    private val colorToken17 = DarkGray500
    private val colorToken18 = Gray200

    private val colorToken19 = DarkGray25
    private val colorToken20 = Black
    private val colorToken21 = BrandPrimary
    private val colorToken22 = Gray25

    /**
     * These brand fields use the BrandConstant set, as ThemeColorsAlternate does, while
     * ThemeColorsLight and ThemeColorsHighContrast use the BrandLight set.
     */
    private val colorToken23 = BrandConstantWhite
    private val colorToken24 = BrandConstant300
    private val colorToken25 = BrandConstant200
    private val colorToken26 = BrandConstant100

    override fun getColorToken01(): Long = colorToken23
    override fun getColorToken02(): Long = colorToken06
    override fun getColorToken03(): Long = colorToken07
    override fun getColorToken04(): Long = colorToken12
    override fun getColorToken05(): Long = colorToken22
    override fun getColorToken06(): Long = colorToken10
    override fun getColorToken07(): Long = colorToken14
    override fun getColorToken08(): Long = colorToken15
    override fun getColorToken09(): Long = colorToken11
    override fun getColorToken10(): Long = colorToken24
    override fun getColorToken11(): Long = colorToken20
    override fun getColorToken12(): Long = colorToken13
    /**
     * getColorToken13 returns colorToken04, which is DarkGray50, and not colorToken13 (Black).
     * colorToken13 is reached through getColorToken12 instead.
     */
    override fun getColorToken13(): Long = colorToken04
    override fun getColorToken14(): Long = colorToken09
    override fun getColorToken15(): Long = colorToken08
    override fun getColorToken16(): Long = colorToken16
    override fun getColorToken17(): Long = colorToken25
    override fun getColorToken18(): Long = colorToken17
    override fun getColorToken19(): Long = colorToken02
    override fun getColorToken20(): Long = colorToken18
    override fun getColorToken21(): Long = colorToken21
    override fun getColorToken22(): Long = colorToken19
    override fun getColorToken23(): Long = colorToken26
}
