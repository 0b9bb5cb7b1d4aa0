/*
 * Wraps a NavEvent in OnNavigate so navigation requests share one sealed type.
 */
package app.navigation5

sealed interface NavCommand {
    data class OnNavigate(
        val navEvent: NavEvent,
    ) : NavCommand
}
