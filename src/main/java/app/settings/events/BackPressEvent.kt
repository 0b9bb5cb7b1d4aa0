package app.settings.events

/**
 * Single back-press event, as a singleton whose toString returns its name.
 */
sealed interface BackPressEvent {
    data object OnBackPressed : BackPressEvent {
        override fun toString() = "OnBackPressed"
    }
}
