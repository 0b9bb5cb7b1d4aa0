/*
 * A callable that asks navigation to open the paywall, with IssuePage as the offer context of the
 * request.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.NavigationAction
import co.belrovel.android.model.OfferContextType

internal class IssuePageOpenPayWall(
    private val onNavigate: (NavigationAction) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onNavigate.invoke(
            NavigationAction.OpenPayWall(
                contextType = OfferContextType.IssuePage,
            )
        )
    }
}
