/*
 * Runs the push-notification onboarding step: onEvent takes UI events, records analytics, reads,
 * saves or fetches opt-ins through the opt-in handler, and emits one-time redirects. The state
 * holds only one publication title, read once when the view model is built. The
 * permissionRequested flag links the events. An activate click that leads to the permission
 * request sets it. The next UpdateNotificationPermissionState event then records the answer,
 * applies it and redirects onward. While the flag is set, TrackScreen sends no skip event.
 */
package co.belrovel.android.features.onboarding.notifications

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import app.events2.Event
import app.events2.Redirect
import app.evnono.EvnoNoTracker
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.OptInHandler
import co.belrovel.android.handlers.FavoritesHandler
import co.belrovel.android.permissions.NotificationPermissionChecker
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
internal class PushNotificationsViewModel @Inject constructor(
    private val optinsHandler: OptInHandler,
    private val eventsTracker: EvnoNoTracker,
    private val notificationPermissionChecker: NotificationPermissionChecker,
    favoritesPublicationsHandler: FavoritesHandler
) : FlowViewModel<PushNotificationsState, Redirect, Event>() {

    /**
     * True from an activate click that redirects to the permission request until
     * applyPermissionResult clears it.
     */
    private var permissionRequested = false

    private val state = MutableStateFlow(
        PushNotificationsState(
            previousSelectedIssueTitle = favoritesPublicationsHandler.latestIssues.firstOrNull()?.issue?.publication?.title
        )
    )
    override val uiState get() = state.asStateFlow()

    private suspend fun applyPermissionResult(isPermissionGranted: Boolean) {
        // Cleared first so that later permission-state updates neither track an answer nor
        // redirect again.
        permissionRequested = false
        if (isPermissionGranted) {
            optinsHandler.fetchOptIns()
        }
    }

    override fun onEvent(event: Event) {
        when (event) {
            Event.TrackScreen -> {
                // For example, after an activate click that redirected, the flag is true and no
                // skip is tracked.
                if (!permissionRequested) {
                    eventsTracker.trackPermissionSkip()
                }
            }
            Event.OnActivatePushNotifications -> {
                viewModelScope.launch {
                    // Reads the current opt-in value once; it does not keep observing.
                    val notificationPermissionAllowed = optinsHandler.observeOptIn().value
                    if (!notificationPermissionAllowed) {
                        permissionRequested = true
                        eventsTracker.trackEnableClick()
                        emitOneTime(Redirect.OnActivatePushNotifications)
                    } else {
                        // Permission is already allowed, so opt-ins are refreshed and the
                        // permission request is skipped.
                        optinsHandler.fetchOptIns()
                        emitOneTime(Redirect.RedirectToNextScreen)
                    }
                }
            }
            is Event.PermissionRequestedFromDialog -> {
                viewModelScope.launch {
                    // Opt-ins are saved whatever the answer and fetched only when it was accepted.
                    optinsHandler.saveOptIns()
                    if (event.notificationPermissionAccepted) {
                        optinsHandler.fetchOptIns()
                    }
                }
            }
            Event.UpdateNotificationPermissionState -> {
                viewModelScope.launch {
                    val isPermissionGranted = notificationPermissionChecker.isNotificationAllowed()
                    optinsHandler.saveOptIns()
                    // With no pending request, opt-ins are still saved, but nothing is tracked and
                    // there is no redirect.
                    if (permissionRequested) {
                        eventsTracker.trackPermissionAnswer(isPermissionGranted)
                        applyPermissionResult(isPermissionGranted)
                        emitOneTime(Redirect.RedirectToNextScreen)
                    }
                }
            }
            Event.OnNext -> {
                viewModelScope.launch {
                    // The click is tracked before the redirect is emitted.
                    eventsTracker.trackNextClick()
                    emitOneTime(Redirect.RedirectToNextScreen)
                }
            }
        }
    }
}
