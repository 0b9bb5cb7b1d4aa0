package app.settings.events

/**
 * Single close-screen event, as a singleton whose toString returns its name.
 */
sealed interface CloseEvent {
    data object CloseScreen : CloseEvent {
        override fun toString() = "CloseScreen"
    }
}
