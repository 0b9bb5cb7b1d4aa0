/*
 * Shows a paywall by collecting the view model's state and choosing a layout from its screen
 * variation, while a one-time effect stream drives purchases, snackbars and navigation. Some
 * effects go back into viewModel.onEvent, such as starting a purchase with the current Activity.
 * Error effects show snackbars, and the rest call onNavigate. Both layouts get the same snackbar
 * host, event handler and navigation callback, so messages and navigation behave alike whichever
 * variation is shown.
 */
package co.belrovel.android.billing.ui

import android.app.Activity
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import co.belrovel.android.abtesting.model.PaywallVariation
import fr.dratetro.R
import co.belrovel.android.billing.ui.components.SubscriptionPaywallCardContent
import co.belrovel.android.billing.ui.components.SubscriptionPaywallRadialContent
import app.paywall.mvi.NavigationAction
import app.paywall.mvi.PaywallEffect
import app.paywall.mvi.PaywallAction
import co.belrovel.android.ui.utils.ObserveAsEvents
import kotlinx.coroutines.launch
import app.offer.SubscriptionPaywallState

@Composable
fun SubscriptionPaywallScreen(
    viewModel: SubscriptionPaywallViewModel = viewModel(),
    onNavigate: (NavigationAction) -> Unit,
) {
    val paywallState = viewModel.uiState.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // The composition's context must be an Activity because the purchase flow is started with it;
    // any other context makes this cast throw ClassCastException.
    val activity = LocalContext.current as Activity
    ObserveAsEvents(
        viewModel.oneTimeEvents,
    ) { event ->
        when (event) {
            is PaywallEffect.LaunchPurchaseFlow -> viewModel.onEvent(
                PaywallAction.AutoSubscribe(
                    activity,
                    event.subscriptionPlan,
                ),
            )

            is PaywallEffect.ShowError -> coroutineScope.launch {
                snackbarHostState.showSnackbar(
                    context.getString(
                        R.string.error_message,
                    ),
                )
            }

            // A successful subscription navigates to the root, whereas ClosePaywall only navigates
            // back.
            PaywallEffect.SubscriptionSuccessful ->
                onNavigate(NavigationAction.Root)

            PaywallEffect.ShowRestoreError -> coroutineScope.launch {
                snackbarHostState.showSnackbar(
                    context.getString(
                        R.string.restore_error_message,
                    ),
                )
            }

            PaywallEffect.ClosePaywall -> onNavigate(NavigationAction.Back)
        }
    }
    // Any variation other than CONTROL or RADIAL renders no content.
    when (paywallState.readState().screenVariation) {
        PaywallVariation.CONTROL -> {
            SubscriptionPaywallCardContent(
                uiState = paywallState.readState(),
                snackbarHostState = snackbarHostState,
                onEvent = viewModel::onEvent,
                onNavigate = onNavigate,
            )
        }
        PaywallVariation.RADIAL -> {
            SubscriptionPaywallRadialContent(
                uiState = paywallState.readState(),
                snackbarHostState = snackbarHostState,
                onEvent = viewModel::onEvent,
                onNavigate = onNavigate,
            )
        }

        else -> Unit
    }
}

/**
 * Reading value during composition subscribes the caller, so every new uiState emission recomposes
 * the screen.
 */
private fun State<SubscriptionPaywallState>.readState(): SubscriptionPaywallState = this.value
