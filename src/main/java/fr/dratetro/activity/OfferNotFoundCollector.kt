/*
 * Shows the offer-not-found dialog whenever it receives true. The message is formatted with
 * LKUtils.offerMessageArg. Both buttons and the dismissal are handled by action classes that each
 * call viewModel.onDismiss().
 */
package fr.dratetro.activity

import app.dialog.DialogUtils
import fr.dratetro.R
import fr.dratetro.utils.LKUtils
import kotlinx.coroutines.flow.FlowCollector

internal class OfferNotFoundCollector(
    private val activity: LKRootActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.apply {
            // False is ignored, so this collector never hides an existing dialog.
            if (value) {
                // The callbacks are built anew for each dialog and each holds only the activity.
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.offer_not_found_title),
                    getString(R.string.offer_not_found_message, LKUtils.offerMessageArg),
                    getString(R.string.offer_not_found_primary_action),
                    getString(R.string.offer_not_found_secondary_action),
                    primaryClickListener = OfferNotFoundPrimaryAction(activity),
                    secondaryClickListener = OfferNotFoundSecondaryAction(activity),
                    onDismiss = OfferNotFoundDismissAction(activity),
                )
            }
        }
    }
}
