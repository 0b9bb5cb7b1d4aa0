/*
 * UI state for the banner, which stays hidden unless computed otherwise.
 */
package co.belrovel.android.features.offer

data class StickyOfferUIState(
    val showStickyOffer: Boolean = false
)
