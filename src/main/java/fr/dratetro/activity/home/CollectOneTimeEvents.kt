package fr.dratetro.activity.home

import co.belrovel.android.alert.ToastHelper
import co.belrovel.android.common.extensions.openUrl
import co.belrovel.android.features.tutorial.TutorialActivity
import fr.dratetro.R
import fr.dratetro.fragments.AutoTrialDialogFragment
import fr.dratetro.fragments.PartnerWelcomeDialogFragment
import fr.dratetro.utils.ToastUtils

private suspend fun RootActivity.collectOneTimeUI() {
    // Events are handled one at a time in arrival order; this suspends until the flow ends or the
    // coroutine is cancelled.
    rootViewModel.oneTimeEvents.collect { oneTimeEvent ->
        when (oneTimeEvent) {
            // Events not matched below reach the else branch and are ignored.
            HomeEvent.ErrorOffer -> showErrorOffer(this)
            HomeEvent.ErrorOfferNotFound -> showErrorOfferNotFound(this)
            HomeEvent.HideWaitingDialog -> hideWaitingDialog()
            is HomeEvent.LoggedOut -> {
                // Without a reconnect URL the generic dialog shows, and both its actions reset the
                // authentication state.
                when (val reconnectUrl = oneTimeEvent.reconnect) {
                    null -> {
                        showGenericLoggedOutDialog(
                            this,
                            { rootViewModel.resetAuthenticationExceptionState() },
                            rootViewModel::resetAuthenticationExceptionState,
                        )
                    }
                    else -> {
                        // A null partner name is shown as an empty string.
                        showLoggedOutDialog(
                            this,
                            oneTimeEvent.partner.orEmpty(),
                            onReconnectClicked = { openUrl(reconnectUrl) },
                            onLogoutClicked = { rootViewModel.resetAuthenticationExceptionState() },
                        )
                    }
                }
            }
            // The string is resolved when the event arrives, in the current locale.
            HomeEvent.NetworkBack -> ToastHelper.show(this, getString(R.string.offline_view_retry_success))
            HomeEvent.NetworkLoss -> ToastHelper.show(this, getString(R.string.offline_view_retry_fails))
            HomeEvent.TooManyDevices -> handleTooManyDevices()
            HomeEvent.ShowWaitingDialog -> showWaitingDialog(this)
            is HomeEvent.ShowUserNotValidatedToastMessage -> ToastUtils.show(getString(R.string.network_error_generic))
            is HomeEvent.AppNeedToBeUpdated -> showAppUpdate(this, oneTimeEvent.updateResult)
            HomeEvent.DisplayWelcome -> PartnerWelcomeDialogFragment.show(supportFragmentManager)
            HomeEvent.DisplayAutoTrialDialog -> AutoTrialDialogFragment.show(supportFragmentManager)
            HomeEvent.CloseAudio -> closeAudio()
            is HomeEvent.NotCompliesWithPartnerCGV -> showCgvDialog(this)
            HomeEvent.ReviewApp -> reviewHelper.launchReview(this)
            is HomeEvent.HandleDeeplink -> deeplinkHandler.handleUrl(oneTimeEvent.deeplinkUrl)
            is HomeEvent.ShowTutorial -> TutorialActivity.start(this, oneTimeEvent.source)
            else -> Unit
        }
    }
}
