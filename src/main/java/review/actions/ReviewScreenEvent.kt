/*
 * Sealed set of events a review screen sends: a review tap, a card change carrying its title,
 * summary and index, a final-card tap, and showing or hiding the algorithm disclaimer.
 */
package review.actions

import app.uimodels2.ReviewUIModel

sealed class ReviewScreenEvent {
    data class ReviewClicked(val review: ReviewUIModel) : ReviewScreenEvent()

    data class OnReviewCardChange(
        val title: String,
        val summary: String,
        val index: Int
    ) : ReviewScreenEvent()

    /**
     * Objects carry no state, so one instance serves every dispatch.
     */
    data object FinalReviewCardClicked : ReviewScreenEvent() {
        override fun toString(): String {
            return "FinalReviewCardClicked"
        }
    }

    data object ShowAlgorithmDisclaimer : ReviewScreenEvent() {
        override fun toString(): String {
            return "ShowAlgorithmDisclaimer"
        }
    }

    data object HideAlgorithmDisclaimer : ReviewScreenEvent() {
        override fun toString(): String {
            return "HideAlgorithmDisclaimer"
        }
    }

}
