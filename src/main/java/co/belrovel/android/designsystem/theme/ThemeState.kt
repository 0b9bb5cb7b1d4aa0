/*
 * Keeps two Compose dark-theme states, an override starting at null and a flag starting at false.
 */
package co.belrovel.android.designsystem.theme

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ThemeState {

    val darkThemeOverride: MutableState<Boolean?> = mutableStateOf(null)

    val darkTheme: MutableState<Boolean> = mutableStateOf(false)

    fun isSystemInDarkTheme(context: Context): Boolean {
        // The mask drops the other uiMode bits, so only UI_MODE_NIGHT_YES gives true.
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
}
