/*
 * Context and Activity helpers for clipboard copying, screen measurement, opening URLs and
 * orientation checks. Height and width come from the default display's metrics, and the squareness
 * test builds on the aspect ratio derived from them.
 */
package co.belrovel.android.common.extensions

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.DisplayMetrics
import kotlin.math.max
import kotlin.math.min
import logging.Logger

/**
 * Copy the text to clipboard
 */
fun Context.copyToClipboard(value: String){
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .setPrimaryClip(ClipData.newPlainText("Copied id", value))
}

/**
 * Screen height
 */
fun Activity.getScreenHeight(): Int {
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.heightPixels
}

/**
 * screen width
 */
fun Activity.getScreenWidth(): Int {
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.widthPixels
}

/**
 * long/short screen side
 */
fun Activity.getScreenAspectRatio(): Float {
    val height = getScreenHeight().toFloat()
    val width = getScreenWidth().toFloat()
    // Dividing the long side by the short one keeps the ratio at 1 or above in either orientation,
    // e.g. 1080 by 2400 gives about 2.22.
    return max(height, width) /
            min(height, width)
}

/**
 * Check if a screen is squared
 */
fun Activity.isSquareish(): Boolean {
    val ratio = getScreenAspectRatio()
    // For example 1080 by 1200 gives about 1.11 and counts as square-ish, while 1080 by 1920 gives
    // about 1.78 and does not.
    return ratio > 0.8 && ratio < 1.2
}

/**
 * open urls
 */
fun Activity.openUrl(url: String) {
    // Any exception from building or starting the intent, such as no activity able to handle it,
    // is logged at debug level and swallowed.
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    } catch (e: Exception) {
        Logger.d("Unable to parse $url")
    }

}

/** Whether the screen is in landscape. */
fun Context.isLandscape(): Boolean = resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
