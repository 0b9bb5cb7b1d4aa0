/*
 * Wraps a navigation callback so that invoking it sends NavigateBack with the id of the review
 * captured at construction.
 */
package co.belrovel.android.features.dailydigest.screens

import app.uimodels2.ReviewUIModel
import review.actions.DailyDigestNavigationEvent

internal class NavigateBackAction(
    private val onNavigate: (DailyDigestNavigationEvent) -> Unit,
    private val selectedReview: ReviewUIModel
) : Function0<Unit> {
    override fun invoke(): Unit {
        onNavigate(DailyDigestNavigationEvent.NavigateBack(selectedReview.id))
    }
}
