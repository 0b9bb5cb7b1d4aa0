package com.evdarix.onereader.data

import com.evdarix.onereader.data.session.ReaderSettings

/**
 * Colour scheme of the article reader. Stored by name (toString) under SharedPrefKeys.DISPLAY_CONFIG
 * and read back with valueOf.
 */
enum class DisplayMode {
    AUTO, LIGHT, DARK;

    companion object {
        /**
         * The mode used while nothing is stored: AUTO when the reader settings allow it, else LIGHT.
         */
        fun defaultFrom(readerSettings: ReaderSettings): DisplayMode =
            if (readerSettings.shouldEnableAutoDisplayMode) AUTO else LIGHT
    }
}
