/*
 * Stateless singleton that satisfies a navigation callback parameter, discarding every navigation
 * action it receives.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.NavigationAction

internal object IssuePageScreenPreviewNavigationHandler: Function1<NavigationAction, Unit> {
    override fun invoke(it: NavigationAction) {
        // Previews ignore navigation.
    }
}
