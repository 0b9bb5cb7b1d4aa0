/*
 * Handles events for the notification centre modal. A dismiss event resets the badge count source
 * inside viewModelScope, and only after reset returns is ModalAction.DismissModal passed to
 * emitOneTime. onDismissed is a separate entry point that only reports to analytics, and onEvent
 * never calls it.
 */
package co.belrovel.android.features.notificationcentre

import androidx.lifecycle.viewModelScope
import co.belrovel.android.common.interfaces.FlowViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.event.modal.ModalAction
import app.event.modal.ModalEvent
import app.repository.BadgeCountSource

@HiltViewModel
class NotificationCentreViewModel
@Inject
constructor(
    private val contentCardsRepository: BadgeCountSource,
    private val notificationCentreEventsTracker: NotificationCentreEventsTracker
) : FlowViewModel<Unit, ModalAction, ModalEvent>() {
    // Each read builds a new flow holding Unit, so this view model exposes no real UI state.
    override val uiState: StateFlow<Unit>
        get() = MutableStateFlow(Unit)

    override fun onEvent(event: ModalEvent) {
        // Every other ModalEvent is ignored.
        if (event == ModalEvent.OnDismissModal) {
            dismissNotificationsModal()
        }
    }

    private fun dismissNotificationsModal() {
        // The coroutine ends with the scope, so a cleared view model may skip the emit.
        viewModelScope.launch {
            contentCardsRepository.reset()
            emitOneTime(ModalAction.DismissModal)
        }
    }

    fun onDismissed() {
        notificationCentreEventsTracker.trackDismissal()
    }
}
