package co.belrovel.android

import android.content.res.Resources

/**
 * Converts [dp] to pixels with the screen density (the reader tutorial sizes its slider with it);
 * truncates toward zero like [Int.dpToPx].
 */
fun dpToPx(dp: Int): Int {
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * Converts [px] to dp with the screen density; truncates toward zero.
 */
fun pxToDp(px: Int): Int {
    return (px / Resources.getSystem().displayMetrics.density).toInt()
}
