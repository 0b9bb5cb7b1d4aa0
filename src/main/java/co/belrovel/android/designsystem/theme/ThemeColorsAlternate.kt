/*
 * Supplies a red-based palette through the ThemeColors getters, each returning a Long read from
 * one of the private fields below. The fields are set once from shared color constants when the
 * object is first used. The getters only forward those fields, so changing a field changes every
 * getter that reads it.
 */
package co.belrovel.android.designsystem.theme

object ThemeColorsAlternate : ThemeColors {

    /**
     * Field numbers are not getter numbers, and the override block fixes which field each getter
     * reads: getColorToken19 reads this field, so it returns Red400.
     */
    private val colorToken02 = Red400
    private val colorToken03 = Red400
    private val colorToken04 = Red700
    private val colorToken05 = Red700
    private val colorToken06 = Red700
    private val colorToken07 = Red500
    /**
     * Red500 sits in colorToken07, colorToken11 and colorToken12, so getColorToken03,
     * getColorToken09 and getColorToken04 all return the same color.
     */
    private val colorToken08 = Red600
    private val colorToken09 = Red600
    private val colorToken10 = Red600
    private val colorToken11 = Red500
    private val colorToken12 = Red500

    private val colorToken13 = Red900
    private val colorToken14 = Red900
    private val colorToken15 = Red100
    private val colorToken16 = Red100
    private val colorToken17 = Red300

    /**
     * BrandPrimary also sits in colorToken21 and colorToken22, so getColorToken20, getColorToken21
     * and getColorToken05 all return the same value here.
     */
    private val colorToken18 = BrandPrimary

    private val colorToken19 = Gray800
    private val colorToken20 = Black
    private val colorToken21 = BrandPrimary
    private val colorToken22 = BrandPrimary

    /**
     * These four BrandConstant fields feed getColorToken01, 10, 17 and 23, in that order.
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
     * getColorToken13 reads colorToken04, which holds Red700, so it returns the same color as
     * getColorToken02, which reads colorToken06.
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
