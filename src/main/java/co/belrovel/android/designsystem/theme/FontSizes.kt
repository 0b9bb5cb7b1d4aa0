/*
 * Holds the sp text sizes as private constants inside a singleton. A chosen set of them is exposed
 * through getters, under numeric names and under named steps, so several names can resolve to one
 * shared TextUnit.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object FontSizes {
    private val sp10 = 10.sp
    private val sp11 = 11.sp
    private val sp12 = 12.sp
    private val sp14 = 14.sp
    private val sp15 = 15.sp
    private val sp16 = 16.sp
    private val sp17 = 17.sp
    private val sp18 = 18.sp
    private val sp20 = 20.sp
    private val sp22 = 22.sp
    private val sp24 = 24.sp
    private val sp26 = 26.sp
    private val sp32 = 32.sp
    private val sp40 = 40.sp
    private val sp48 = 48.sp

    val size22: TextUnit
        get() = sp22

    val size12: TextUnit
        get() = sp12

    val size24: TextUnit
        get() = sp24

    val size26: TextUnit
        get() = sp26

    val size32: TextUnit
        get() = sp32

    val size18: TextUnit
        get() = sp18

    val size15: TextUnit
        get() = sp15

    val size16: TextUnit
        get() = sp16

    val size20: TextUnit
        get() = sp20

    val size14: TextUnit
        get() = sp14

    // The named steps the Glance typography reads.
    val base: TextUnit
        get() = sp16

    /**
     * large, middle and title read the same constants as size20, size18 and size15, and base and
     * info read those of size16 and size14. Changing one constant therefore moves both the numeric
     * size and the named size.
     */
    val large: TextUnit
        get() = sp20

    val middle: TextUnit
        get() = sp18

    val info: TextUnit
        get() = sp14

    val title: TextUnit
        get() = sp15
}
