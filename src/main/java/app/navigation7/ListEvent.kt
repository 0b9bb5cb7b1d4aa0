/*
 * List events: an argument-free scroll-to-top request, and a digest navigation carrying reviews.
 */
package app.navigation7

import co.belrovel.android.model.Review

sealed interface ListEvent {
    data object ScrollToTop : ListEvent {
        override fun toString() = "ScrollToTop"
    }

    data class NavigateToDailyDigest(val reviews: List<Review>) : ListEvent
}
