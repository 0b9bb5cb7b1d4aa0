package app.settings.events

/**
 * Single back-pressed event, as a singleton whose toString returns its name.
 */
sealed interface BackPressedEvent {
    data object OnBackPressed : BackPressedEvent {
        override fun toString() = "OnBackPressed"
    }
}
