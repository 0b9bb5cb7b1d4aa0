package co.belrovel.android

import android.content.res.Resources

/**
 * [Int.dpToPx] in the call form the reader tutorial uses (it sizes its slider with it); a file of its
 * own, as both would have the same JVM signature in DimensExt.kt.
 */
fun dpToPx(dp: Int): Int = dp.dpToPx()

/**
 * Converts [px] to dp with the screen density; truncates toward zero.
 */
fun pxToDp(px: Int): Int {
    return (px / Resources.getSystem().displayMetrics.density).toInt()
}
