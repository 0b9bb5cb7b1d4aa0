/*
 * Reports the size of the review list it was built with.
 */
package co.belrovel.android.features.dailydigest.screens

import app.uimodels2.ReviewUIModel

internal class PreviewReviewCount(
    private val reviews: List<ReviewUIModel>
) : Function0<Int> {
    override fun invoke(): Int = reviews.size
}
