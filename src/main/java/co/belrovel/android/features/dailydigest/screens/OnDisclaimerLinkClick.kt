/*
 * Click handler that sends ReviewScreenEvent.ShowAlgorithmDisclaimer through the onEvent callback
 * it was built with.
 */
package co.belrovel.android.features.dailydigest.screens

import review.actions.ReviewScreenEvent

internal class OnDisclaimerLinkClick(val onEvent: (ReviewScreenEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(ReviewScreenEvent.ShowAlgorithmDisclaimer)
    }
}
