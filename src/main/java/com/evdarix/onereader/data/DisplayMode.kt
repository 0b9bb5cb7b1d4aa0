package com.evdarix.onereader.data

/** The reader's colour mode: AUTO follows the system theme, LIGHT and DARK force one. */
enum class DisplayMode {
    AUTO,
    LIGHT,
    DARK,
}
