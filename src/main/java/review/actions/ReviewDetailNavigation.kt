/*
 * Navigation outcomes from review detail: open a review by id, or go back.
 */
package review.actions

sealed class ReviewDetailNavigation {

    data class OpenReview(val reviewId: String) : ReviewDetailNavigation()

    data object GoBack : ReviewDetailNavigation() {
        override fun toString(): String {
            return "GoBack"
        }
    }
}
