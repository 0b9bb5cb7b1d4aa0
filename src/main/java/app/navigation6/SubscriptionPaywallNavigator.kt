/*
 * Opens the subscription paywall for an offer request, passing the offer context type unchanged to
 * the paywall activity's start helper.
 */
package app.navigation6

import androidx.fragment.app.FragmentActivity
import app.navigation4.OfferNavigator
import co.belrovel.android.billing.ui.SubscriptionPaywallActivity
import co.belrovel.android.model.OfferContextType
import javax.inject.Inject

class SubscriptionPaywallNavigator @Inject constructor() : OfferNavigator {

    override fun openOffer(activity: FragmentActivity, contextType: OfferContextType) {
        SubscriptionPaywallActivity.start(activity, contextType)
    }
}
