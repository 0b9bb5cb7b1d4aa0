/*
 * A callable that sends NavigationAction.Back to the navigation handler each time it is invoked.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.NavigationAction

internal class IssuePageScaffoldBack(
    private val onNavigate: (NavigationAction) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onNavigate.invoke(NavigationAction.Back)
    }
}
