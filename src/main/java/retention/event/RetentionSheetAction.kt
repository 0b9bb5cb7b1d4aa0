/*
 * Retention sheet actions: going back, cancelling the subscription, or a retention button click
 * with its RetentionArg.
 */
package retention.event

import co.belrovel.android.features.settings.cancellation.bottomsheet.RetentionArg

sealed interface RetentionSheetAction {
    data object OnBackPressed : RetentionSheetAction
    data object CancelSubscription : RetentionSheetAction
    data class OnRetentionButtonClicked(val retentionArg: RetentionArg): RetentionSheetAction
}
