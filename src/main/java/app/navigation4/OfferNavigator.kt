/*
 * Navigation contract that opens an offer from a FragmentActivity for an offer context.
 */
package app.navigation4

import androidx.fragment.app.FragmentActivity
import co.belrovel.android.model.OfferContextType

interface OfferNavigator {
    fun openOffer(activity: FragmentActivity, contextType: OfferContextType)
}
