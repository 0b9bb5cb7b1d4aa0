package systembar

import androidx.appcompat.app.AppCompatDelegate

/**
 * A system bar's icon choice: true is dark icons over a light bar, false light icons over a dark
 * bar.
 */
object SystemBarIcons {
    /** Dark icons, unless the app is set to night mode. */
    fun defaultValue(): Boolean = AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES
}

/** Dark icons need the light bar style. */
fun useLightStyle(darkIcons: Boolean): Boolean = darkIcons
