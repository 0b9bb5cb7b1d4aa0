/*
 * Events the cancellation screen emits: a chosen reason or free text, retention clicks and page
 * views by index, screen tracking, cancel and dismiss.
 */
package retention.event

sealed interface CancellationEvent {
    data class OnReasonSelected(val reason: String) : CancellationEvent
    data class OnOtherFieldChanged(val otherValue: String) : CancellationEvent

    data class OnRetentionButtonClicked(val argIndex: Int) : CancellationEvent
    data class OnRetentionPageViewed(val pageIndex: Int) : CancellationEvent
    data object TrackScreen : CancellationEvent

    data object OnCancelButtonClicked : CancellationEvent
    data object OnDismissRetentionSheet : CancellationEvent
}
