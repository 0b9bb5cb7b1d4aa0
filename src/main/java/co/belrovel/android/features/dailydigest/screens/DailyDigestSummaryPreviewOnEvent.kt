/*
 * Preview callback that accepts any ReviewScreenEvent and ignores it without acting.
 */
package co.belrovel.android.features.dailydigest.screens

import review.actions.ReviewScreenEvent

internal object DailyDigestSummaryPreviewOnEvent : (ReviewScreenEvent) -> Unit {
    override fun invoke(it: ReviewScreenEvent) {
        // No-op preview callback.
    }
}
