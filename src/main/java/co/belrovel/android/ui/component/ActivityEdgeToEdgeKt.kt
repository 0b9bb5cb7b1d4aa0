/*
 * Makes an activity draw edge to edge with fully transparent status and navigation bars, choosing
 * each bar's icon style by passing its flag to useLightStyle. By default the translucent window
 * flags are cleared first, and then enableEdgeToEdge applies both bar styles.
 */
package co.belrovel.android.ui.component

import android.graphics.Color
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import systembar.SystemBarIcons
import systembar.useLightStyle

fun ComponentActivity.edgeToEdgeFullTransparency(
    statusBarIcons: Boolean = SystemBarIcons.defaultValue(),
    navigationBarIcons: Boolean = SystemBarIcons.defaultValue(),
    clearTranslucentFlags: Boolean = true,
) {
    // Translucent flags make the system draw its own bar background, which would show over the
    // transparent styles set below.
    if (clearTranslucentFlags) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }
    enableEdgeToEdge(
        statusBarStyle = if (useLightStyle(statusBarIcons)) {
            SystemBarStyle.light(
                Color.TRANSPARENT,
                Color.TRANSPARENT,
            )
        } else {
            SystemBarStyle.dark(
                Color.TRANSPARENT,
            )
        },
        navigationBarStyle = if (useLightStyle(navigationBarIcons)) {
            SystemBarStyle.light(
                Color.TRANSPARENT,
                Color.TRANSPARENT,
            )
        } else {
            SystemBarStyle.dark(
                Color.TRANSPARENT,
            )
        },
    )
}
