/*
 * Reads the stored display mode name, defaulting to the mode derived from the reader settings when
 * the key is missing; AUTO applies only when getString returns null.
 */
package app.theme

import android.content.SharedPreferences
import com.evdarix.onereader.data.DisplayMode
import co.belrovel.onereader.data.SharedPrefKeys
import com.evdarix.onereader.data.session.ReaderSettings

fun SharedPreferences.readDisplayMode(
    readerSettings: ReaderSettings,
): DisplayMode {
    return getString(
        SharedPrefKeys.DISPLAY_CONFIG.key,
        DisplayMode.defaultFrom(readerSettings).toString(),
    )?.let {
        DisplayMode.valueOf(it)
    } ?: DisplayMode.AUTO
}
