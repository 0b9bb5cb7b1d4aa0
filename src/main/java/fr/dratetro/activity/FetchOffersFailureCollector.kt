/*
 * Shows the failed-to-fetch-offers dialog whenever it receives true. The message string is
 * formatted with LKUtils.offerMessageArg. Its buttons and its dismissal are handled by three
 * action classes that all just dismiss through the view model.
 */
package fr.dratetro.activity

import app.dialog.DialogUtils
import fr.dratetro.R
import fr.dratetro.utils.LKUtils
import kotlinx.coroutines.flow.FlowCollector

internal class FetchOffersFailureCollector(
    private val activity: LKRootActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.apply {
            // A false value does nothing, and nothing here hides a dialog that is already showing.
            if (value) {
                // The primary button differs from the secondary one only in its label. Both, like
                // onDismiss, call viewModel.onDismiss().
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.failed_to_fetch_offers_title),
                    getString(R.string.failed_to_fetch_offers_message, LKUtils.offerMessageArg),
                    getString(R.string.failed_to_fetch_offers_primary_action),
                    getString(R.string.failed_to_fetch_offers_secondary_action),
                    primaryClickListener = FetchOffersFailurePrimaryAction(activity),
                    secondaryClickListener = FetchOffersFailureSecondaryAction(activity),
                    onDismiss = FetchOffersFailureDismissAction(activity),
                )
            }
        }
    }
}
