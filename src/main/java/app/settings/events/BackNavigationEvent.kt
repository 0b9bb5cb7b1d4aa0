package app.settings.events

/**
 * Single back navigation event, as a singleton whose toString returns its name.
 */
sealed interface BackNavigationEvent {
    data object OnBackPressed : BackNavigationEvent {
        override fun toString() = "OnBackPressed"
    }
}
