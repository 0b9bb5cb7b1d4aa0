/*
 * Supplies the light palette for ThemeColors: each getter returns one of the private Long fields,
 * which are set once from shared constants when the object is first accessed. Several fields
 * repeat a constant, so different getters can return the same color without any extra logic.
 */
package co.belrovel.android.designsystem.theme

object ThemeColorsLight : ThemeColors {

    /**
     * This field is read by getColorToken19, so that getter returns DarkGray900.
     */
    private val colorToken02 = DarkGray900
    private val colorToken03 = White
    /**
     * This field is read by getColorToken13, which therefore returns White.
     */
    private val colorToken04 = White
    private val colorToken05 = Gray50
    private val colorToken06 = BrandPrimary
    private val colorToken07 = BrandPrimary
    private val colorToken08 = Gray50

    /**
     * colorToken09 and colorToken12 both hold DarkGray200, so getColorToken14 and getColorToken04
     * return the same color.
     */
    private val colorToken09 = DarkGray200
    private val colorToken10 = Gray900
    private val colorToken11 = DarkGray800
    private val colorToken12 = DarkGray200
    private val colorToken13 = Black
    private val colorToken14 = BrandPrimary
    private val colorToken15 = Gray700

    private val colorToken16 = BrandPrimary
    private val colorToken17 = DarkGray500
    private val colorToken18 = Gray200

    private val colorToken19 = DarkGray25
    private val colorToken20 = Black
    private val colorToken21 = BrandPrimary
    private val colorToken22 = Gray600

    /**
     * The BrandLight fields feed getColorToken01, 10, 17 and 23, in that order.
     * ThemeColorsHighContrast uses the same set.
     */
    private val colorToken23 = BrandLightWhite
    private val colorToken24 = BrandLight300
    private val colorToken25 = BrandLight200
    private val colorToken26 = BrandLight100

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
    override fun getColorToken13(): Long = colorToken04
    override fun getColorToken14(): Long = colorToken09
    override fun getColorToken15(): Long = colorToken08
    override fun getColorToken16(): Long = colorToken16
    override fun getColorToken17(): Long = colorToken25
    override fun getColorToken18(): Long = colorToken17
    override fun getColorToken19(): Long = colorToken02
    override fun getColorToken20(): Long = colorToken18
    override fun getColorToken21(): Long = colorToken21
    /**
     * getColorToken22 returns colorToken19, which is DarkGray25, the same constant ThemeColorsDark
     * puts in that field.
     */
    override fun getColorToken22(): Long = colorToken19
    override fun getColorToken23(): Long = colorToken26
}
