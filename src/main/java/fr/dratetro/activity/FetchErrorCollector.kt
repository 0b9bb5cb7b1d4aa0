/*
 * Turns each Pair received from the view model's fetch-error flow into a network-error dialog. Its
 * two buttons and its dismissal are wired to small action classes, and only the primary one gets
 * the Pair.
 */
package fr.dratetro.activity

import app.dialog.DialogUtils
import fr.dratetro.R
import kotlinx.coroutines.flow.FlowCollector

internal class FetchErrorCollector(
    private val activity: LKRootActivity,
) : FlowCollector<Pair<Boolean, Int?>> {
    override suspend fun emit(value: Pair<Boolean, Int?>) {
        activity.apply {
            // A false first element shows nothing. The second element is not read here; it travels
            // inside the Pair to FetchErrorPrimaryAction.
            if (value.first) {
                // Every callback calls viewModel.onDismiss(). Only the primary action also calls
                // onErrorDetail.
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.failed_to_fetch_offers_network_error_title),
                    getString(R.string.failed_to_fetch_offers_network_error_message),
                    getString(R.string.failed_to_fetch_offers_network_error_primary_action),
                    getString(R.string.failed_to_fetch_offers_network_error_secondary_action),
                    primaryClickListener = FetchErrorPrimaryAction(activity, value),
                    secondaryClickListener = FetchErrorSecondaryAction(activity),
                    onDismiss = FetchErrorDismissAction(activity),
                )
            }
        }
    }
}
