/*
 * Turns each one-shot home event into a single reaction on RootActivity: a dialog, a toast, a
 * fragment dialog, hiding the audio player, a review request, a deep link or a tutorial launch. In
 * the logged-out case, dialog callbacks call rootViewModel to clear the authentication exception
 * state. Deep links go through handleDeeplinkCallback. Any event not matched reaches the else
 * branch and does nothing.
 */
package fr.dratetro.activity.home

import co.belrovel.android.alert.ToastHelper
import co.belrovel.android.common.extensions.openUrl
import co.belrovel.android.domain.deeplink.LKDeepLink
import co.belrovel.android.features.tutorial.TutorialActivity
import fr.dratetro.R
import fr.dratetro.fragments.AutoTrialDialogFragment
import fr.dratetro.fragments.PartnerWelcomeDialogFragment

/**
 * Shows the home events that RootActivity's one-time states hand on as they are
 * (RootOneTimeUIState.Home), one at a time in arrival order.
 */
internal fun RootActivity.showOneTimeEvent(oneTimeEvent: HomeEvent) {
    when (oneTimeEvent) {
        HomeEvent.ErrorOffer -> showSettingsDialog(this)
        HomeEvent.ErrorOfferNotFound -> showInfoDialog(this)
        HomeEvent.HideWaitingDialog -> dismissDialog()
        is HomeEvent.LoggedOut -> {
            // Without a reconnect URL the generic confirm dialog is shown, and both of its
            // callbacks reset the authentication exception state.
            when (val reconnectUrl = oneTimeEvent.reconnectUrl) {
                null -> {
                    showConfirmDialog(
                        this,
                        { rootViewModel.resetAuthenticationExceptionState() },
                        rootViewModel::resetAuthenticationExceptionState,
                    )
                }
                else -> {
                    // With a URL, the positive button opens it and leaves the state as it is, so
                    // only cancel resets it; a null partner name becomes an empty string.
                    showPartnerDialog(
                        this,
                        oneTimeEvent.partnerName.orEmpty(),
                        positiveClick = { openUrl(reconnectUrl) },
                        cancel = { rootViewModel.resetAuthenticationExceptionState() },
                    )
                }
            }
        }
        HomeEvent.NetworkBack -> ToastHelper.showToast(this, getString(R.string.offline_view_retry_success))
        HomeEvent.NetworkLoss -> ToastHelper.showToast(this, getString(R.string.offline_view_retry_fails))
        // The state collector may have shown it already for this answer.
        HomeEvent.TooManyDevices -> if (rootViewModel.shouldHandleTooManyDevices) handleTooManyDevices()
        HomeEvent.ShowWaitingDialog -> showErrorDialog(this)
        is HomeEvent.ShowUserNotValidatedToastMessage -> ToastHelper.showToast(this, getString(R.string.network_error_generic))
        is HomeEvent.AppNeedToBeUpdated -> showUpdateDialog(this, oneTimeEvent.appUpdateResult)
        // The welcome and auto-trial dialogs are fragments shown through supportFragmentManager,
        // not views built here.
        HomeEvent.DisplayWelcome -> PartnerWelcomeDialogFragment.showDialog(supportFragmentManager)
        HomeEvent.DisplayAutoTrialDialog -> AutoTrialDialogFragment.showDialog(supportFragmentManager)
        HomeEvent.CloseAudio -> hideAudioPlayer()
        is HomeEvent.NotCompliesWithPartnerCGV -> openPartnerLegals(this)
        HomeEvent.ReviewApp -> reviewer.requestReview(this)
        is HomeEvent.HandleDeeplink -> oneTimeEvent.url?.let { handleDeeplinkCallback(LKDeepLink(it, this)) }
        is HomeEvent.ShowTutorial -> TutorialActivity.start(this, oneTimeEvent.tutorialSourceEnum)
        else -> Unit
    }
}
