/*
 * Turns each purchase-validation result from a shared flow into a reaction on screen.
 * observeBillingPurchase collects the flow inside the caller's lifecycle scope. A success runs the
 * caller's callback and then rebuilds navigation from the root screen. An error or a no-internet
 * result shows a one-button alert instead, and any other result is ignored.
 */
package fr.dratetro.useCases.offers

import dialogs.Dialogs
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleCoroutineScope
import co.belrovel.android.models.result.ValidateGooglePurchaseResult
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.payment.createIntent
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow

class BillingDelegation @Inject constructor() {

    private fun showNoInternetAlert(context: Context) {
        Dialogs.show(
            context,
            null,
            context.getString(R.string.alert_error_noInternet),
            context.getString(R.string.OK),
            null,
            null,
            null,
        )
    }
    private fun showPurchaseErrorAlert(context: Context) {
        Dialogs.show(
            context,
            null,
            context.getString(R.string.alert_purchases_error),
            context.getString(R.string.OK),
            null,
            null,
            null,
        )
    }

    /**
     * The callback runs first, before any navigation starts. RootActivity is then opened with
     * FLAG_ACTIVITY_CLEAR_TASK, and the intent from createIntent is started on top of it.
     */
    private fun handlePurchaseSuccess(context: Context, successCallback: () -> Unit) {
        successCallback()
        RootActivity.openWithFlag(context, Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(context.createIntent())
    }

    fun observeBillingPurchase(
        lifecycleScope: LifecycleCoroutineScope,
        context: Context,
        validatePurchaseSubscription: SharedFlow<ValidateGooglePurchaseResult>,
        successCallback: () -> Unit
    ) {
        // launchWhenStarted suspends the collection while the lifecycle is below STARTED, so no
        // alerts are shown on a stopped screen. The block is cancelled when the lifecycle is
        // destroyed.
        lifecycleScope.launchWhenStarted {
            // Collecting a SharedFlow never completes on its own. Every call to
            // observeBillingPurchase adds another collector, so two calls would react twice to
            // each result.
            validatePurchaseSubscription.collect { validateGooglePurchaseResult ->
                when (validateGooglePurchaseResult) {
                    is ValidateGooglePurchaseResult.Success -> {
                        handlePurchaseSuccess(context, successCallback)
                    }
                    is ValidateGooglePurchaseResult.Error -> {
                        showPurchaseErrorAlert(context)
                    }
                    is ValidateGooglePurchaseResult.NoInternetError -> {
                        showNoInternetAlert(context)
                    }
                    else -> Unit
                }
            }
        }
    }
}
