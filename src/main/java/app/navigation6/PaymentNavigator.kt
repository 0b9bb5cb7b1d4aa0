/*
 * A subscription tracker whose navigate starts the payment screen, using the intent extension on
 * the given activity.
 */
package app.navigation6

import android.app.Activity
import co.belrovel.android.billing.SubscriptionTracker
import fr.dratetro.useCases.payment.createIntent
import javax.inject.Inject

class PaymentNavigator @Inject constructor() : SubscriptionTracker {

    override fun navigate(context: Activity) {
        context.startActivity(context.createIntent())
    }
}
