package statusbar

import android.app.Activity
import androidx.core.view.WindowCompat

fun setStatusBarColor(activity: Activity, color: Int) {
    activity.window.statusBarColor = color
}

/** A light status bar draws dark icons, for light content behind it. */
fun setLightStatusBar(activity: Activity, light: Boolean) {
    WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
}
