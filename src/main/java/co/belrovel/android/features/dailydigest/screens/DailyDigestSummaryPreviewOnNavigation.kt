/*
 * Preview navigation callback that accepts any ReviewListNavigation value and discards it without
 * acting.
 */
package co.belrovel.android.features.dailydigest.screens

import review.actions.ReviewListNavigation

internal object DailyDigestSummaryPreviewOnNavigation : (ReviewListNavigation) -> Unit {
    override fun invoke(it: ReviewListNavigation) {
        // No-op preview callback.
    }
}
