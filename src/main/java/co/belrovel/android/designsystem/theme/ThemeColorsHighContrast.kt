/*
 * Supplies the high-contrast palette for ThemeColors, built mostly from DarkGray and Gray
 * constants plus BrandPrimary and the BrandLight set. Each getter returns one private field as a
 * Long. The fields are assigned once, on first access of the object, and stay fixed after that.
 */
package co.belrovel.android.designsystem.theme

object ThemeColorsHighContrast : ThemeColors {
    /**
     * Field numbers are not getter numbers: getColorToken19 reads colorToken02, so it returns
     * DarkGray950.
     */
    private val colorToken02 = DarkGray950
    private val colorToken03 = DarkGray950
    private val colorToken04 = DarkGray700
    private val colorToken05 = DarkGray700
    private val colorToken06 = DarkGray700
    private val colorToken07 = DarkGray300
    /**
     * Gray100 appears in colorToken08 and colorToken10, so getColorToken15 and getColorToken06
     * return the same color.
     */
    private val colorToken08 = Gray100

    private val colorToken09 = DarkGray200
    private val colorToken10 = Gray100
    private val colorToken11 = DarkGray300
    private val colorToken12 = DarkGray200
    private val colorToken13 = DarkGray600
    private val colorToken14 = DarkGray600
    private val colorToken15 = DarkGray400

    private val colorToken16 = DarkGray400
    private val colorToken17 = Gray500
    /**
     * BrandPrimary is in colorToken18 and colorToken21, which are reached through getColorToken20
     * and getColorToken21.
     */
    private val colorToken18 = BrandPrimary

    private val colorToken19 = Gray800
    private val colorToken20 = Black
    private val colorToken21 = BrandPrimary
    private val colorToken22 = Gray600

    /**
     * BrandLightWhite, BrandLight300, BrandLight200 and BrandLight100 feed getColorToken01, 10, 17
     * and 23, in that order.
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
    override fun getColorToken22(): Long = colorToken19
    override fun getColorToken23(): Long = colorToken26
}
