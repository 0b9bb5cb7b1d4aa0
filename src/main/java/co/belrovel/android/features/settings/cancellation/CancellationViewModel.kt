/*
 * Holds the state of the cancellation flow: the list of reasons, the chosen reason, the free text
 * for the other reason, the retention options ordered for that reason, and whether the sheet is
 * visible. The screen sends CancellationEvent values to onEvent. Each event either updates the
 * single MutableStateFlow exposed as uiState, reports to the cancellation tracker, or emits a
 * one-time RetentionNavigation from viewModelScope. Retention clicks and page views refer to
 * options by index, so they read whatever argsList the state holds at that moment, and
 * OnReasonSelected is what sets it.
 */
package co.belrovel.android.features.settings.cancellation

import subscription.analytics.SubscriptionCancellationTracker
import androidx.lifecycle.viewModelScope
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.config.RemoteConfig
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.features.settings.cancellation.bottomsheet.RetentionArg
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retention.event.CancellationEvent
import retention.event.RetentionNavigation

@HiltViewModel
internal class CancellationViewModel @Inject constructor(
    private val userHandler: UserHandler,
    private val cancellationEventsTracker: SubscriptionCancellationTracker,
) : FlowViewModel<CancellationState, RetentionNavigation, CancellationEvent>() {

    // Reasons are shown in random order, with "Other" always last.
    private val reasonsList: List<String> =
        RemoteConfig.subscriptionCancellationReasons.shuffled().plus("Other")

    /**
     * The initial state carries only the reasons. The list is shuffled once per view model
     * instance, so its order holds across recompositions and configuration changes but can differ
     * on the next visit.
     */
    private val mutableState = MutableStateFlow(
        CancellationState(
            cancellationReasons = reasonsList
        )
    )
    /**
     * Read-only view of mutableState; onEvent also reads uiState.value to get the current argsList
     * and the current reason.
     */
    override val uiState: StateFlow<CancellationState> = mutableState.asStateFlow()

    /**
     * Maps a reason to all four retention options, each appearing once, in display order. For
     * example, "Catalog" yields ARG_TWO first, so retention index 0 then navigates to ARG_TWO.
     * Null, "Other" and any unmatched reason fall to the order ARG_ONE to ARG_FOUR.
     */
    private fun getRetentionArgsFromReason(reason: String?): List<RetentionArg> =
        when (reason) {
            "Catalog" -> listOf(
                RetentionArg.ARG_TWO,
                RetentionArg.ARG_THREE,
                RetentionArg.ARG_FOUR,
                RetentionArg.ARG_ONE
            )

            "UsageFrequency" -> listOf(
                RetentionArg.ARG_THREE,
                RetentionArg.ARG_FOUR,
                RetentionArg.ARG_ONE,
                RetentionArg.ARG_TWO
            )

            "UsageIssue" -> listOf(
                RetentionArg.ARG_FOUR,
                RetentionArg.ARG_TWO,
                RetentionArg.ARG_ONE,
                RetentionArg.ARG_THREE
            )

            else -> listOf(
                RetentionArg.ARG_ONE,
                RetentionArg.ARG_TWO,
                RetentionArg.ARG_THREE,
                RetentionArg.ARG_FOUR
            )
        }

    override fun onEvent(event: CancellationEvent) {
        when (event) {
            // Only reports a confirmation event to the tracker; the state does not change.
            CancellationEvent.TrackScreen -> {
                cancellationEventsTracker.trackCancellationConfirmed()
            }

            is CancellationEvent.OnReasonSelected -> {
                // Recomputed on every selection, so changing the reason replaces the option order
                // before any index-based retention event reads it.
                val argsList = getRetentionArgsFromReason(event.reason)
                mutableState.update {
                    it.copy(
                        selectedReason = event.reason,
                        argsList = argsList
                    )
                }
            }

            is CancellationEvent.OnOtherFieldChanged ->
                mutableState.update {
                    // Only the free text changes; the selected reason is kept.
                    it.copy(otherFieldValue = event.otherValue)
                }

            is CancellationEvent.OnRetentionButtonClicked -> {
                // The index is resolved against argsList when the click arrives. argIndex must be
                // within that list, which means 0 to 3 for lists built by
                // getRetentionArgsFromReason.
                viewModelScope.launch {
                    emitOneTime(
                        RetentionNavigation.NavigateToInAppRetention(
                            uiState.value.argsList[event.argIndex]
                        )
                    )
                }
            }

            is CancellationEvent.OnRetentionPageViewed -> {
                // Reports the viewed page against the total number of options, for example page 1
                // of 4.
                cancellationEventsTracker.trackCancellationStep(
                    event.pageIndex,
                    uiState.value.argsList.size
                )
            }

            // Toggles sheet visibility, so an even number of calls leaves it as it was; each call
            // also logs an information click.
            CancellationEvent.OnDismissRetentionSheet -> {
                cancellationEventsTracker.trackInformationClicked()
                mutableState.update {
                    it.copy(isRetentionSheetVisible = !it.isRetentionSheetVisible)
                }
            }

            CancellationEvent.OnCancelButtonClicked -> {
                // The reason and the free text come from one state snapshot; the subscription id
                // is null when the user handler has no subscription info.
                uiState.value.run {
                    cancellationEventsTracker.trackCancellationReason(
                        selectedReason = selectedReason,
                        otherFieldValue = otherFieldValue,
                        subscriptionId = userHandler.subscriptionInfo?.id,
                        partnerId = userHandler.getUserId2()
                    )
                }
                // Tracking runs first, on the calling thread; navigation then follows as a
                // one-time event.
                viewModelScope.launch {
                    emitOneTime(RetentionNavigation.NavigateToCancellation)
                }
            }
        }
    }

    companion object
}
