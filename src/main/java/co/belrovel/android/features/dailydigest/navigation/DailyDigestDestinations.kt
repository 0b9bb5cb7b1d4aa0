/*
 * Defines the two serializable navigation routes of the daily digest feature: a summary screen and
 * a reader for one review.
 */
package co.belrovel.android.features.dailydigest.navigation

import kotlinx.serialization.Serializable

sealed class DailyDigestDestinations {
    /**
     * selectedReviewId defaults to null, so the summary can open without a preselected review.
     */
    @Serializable
    data class Summary(
        val toolbarTitle: String,
        val toolbarSubtitle: String,
        val releaseDate: String,
        val selectedReviewId: String? = null,
    ) : DailyDigestDestinations()

    @Serializable
    data class Reader(
        val selectedReviewId: String,
    ) : DailyDigestDestinations()
}
