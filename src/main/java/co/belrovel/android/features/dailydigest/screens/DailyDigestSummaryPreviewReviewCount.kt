/*
 * Each call returns the current size of the held reviews list, which is zero when the list is
 * empty.
 */
package co.belrovel.android.features.dailydigest.screens

import app.uimodels2.ReviewUIModel

internal class DailyDigestSummaryPreviewReviewCount(
    private val reviews: List<ReviewUIModel>,
) : () -> Int {
    override fun invoke(): Int {
        return reviews.size
    }
}
