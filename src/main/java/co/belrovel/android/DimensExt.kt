/*
 * Converts dp to pixels, truncating toward zero, and reads the screen size from system display
 * metrics, which are fetched once and lazily.
 */
package co.belrovel.android

import android.content.res.Resources

private val displayMetrics by lazy {
    Resources.getSystem().displayMetrics
}

fun Int.dpToPx(): Int {
    return (this * displayMetrics.density).toInt()
}

fun screenWidth(): Int {
    return displayMetrics.widthPixels
}

fun screenHeight(): Int {
    return displayMetrics.heightPixels
}
