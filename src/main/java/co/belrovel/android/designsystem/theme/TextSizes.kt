/*
 * Keeps a second, separate set of sp text sizes in a singleton with getters. Its values overlap
 * FontSizes (both give 16.sp for size16), yet editing one object leaves the other unchanged.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object TextSizes {
    private val size12Point4 = 12.4.sp
    private val sp14 = 14.sp
    private val sp16 = 16.sp
    private val sp20 = 20.sp
    private val sp22 = 22.sp
    private val sp24 = 24.sp
    private val sp32 = 32.sp
    private val sp40 = 40.sp
    private val sp48 = 48.sp

    val size16: TextUnit
        get() = sp16

    val size14: TextUnit
        get() = sp14

    val size40: TextUnit
        get() = sp40

    val size32: TextUnit
        get() = sp32

    val size22: TextUnit
        get() = sp22

    val size24: TextUnit
        get() = sp24

    val size20: TextUnit
        get() = sp20
}
