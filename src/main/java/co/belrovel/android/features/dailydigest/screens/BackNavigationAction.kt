/*
 * Wraps a navigation callback as a no-argument action that sends ReviewListNavigation.Back each
 * time it is invoked.
 */
package co.belrovel.android.features.dailydigest.screens

import review.actions.ReviewListNavigation

internal class BackNavigationAction(
    private val onNavigate: (ReviewListNavigation) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigate.invoke(ReviewListNavigation.Back)
    }
}
