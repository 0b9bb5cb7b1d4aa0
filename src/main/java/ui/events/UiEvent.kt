/*
 * Sealed UI events for loading state, raw JSON from JavaScript, rules clicks and screen tracking
 * requests.
 */
package ui.events

sealed interface UiEvent {

    data class UpdateLoading(val isLoading: Boolean) : UiEvent
    data class OnJavascriptEvent(val json: String) : UiEvent

    data object RulesClicked : UiEvent

    data object TrackScreen : UiEvent
}
