/*
 * Navigation outcomes from a review list: open the selected review by id, or go back.
 */
package review.actions

sealed class ReviewListNavigation {

    data class OpenReview(val selectedReviewId: String) : ReviewListNavigation()

    data object Back : ReviewListNavigation() {
        override fun toString(): String {
            return "Back"
        }
    }
}
