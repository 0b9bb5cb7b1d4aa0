/*
 * Picks toolbar and logo drawable ids per display mode; both results are nullable, so callers must
 * handle a missing image.
 */
package app.theme

import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.session.ReaderSettings
import app.model.ToolbarModel

fun DisplayMode.getToolbarIcon(toolbarModel: ToolbarModel): Int? {
    return when (this) {
        DisplayMode.AUTO -> toolbarModel.defaultLogoResourceId
        DisplayMode.LIGHT -> toolbarModel.lightLogoResourceId
        DisplayMode.DARK -> toolbarModel.darkLogoResourceId
    }
}

/**
 * All three modes return the same readerSettings.logo, so the mode never changes this result.
 */
fun DisplayMode.getLogo(readerSettings: ReaderSettings): Int? {
    return when (this) {
        DisplayMode.AUTO -> readerSettings.logo
        DisplayMode.LIGHT -> readerSettings.logo
        DisplayMode.DARK -> readerSettings.logo
    }
}
