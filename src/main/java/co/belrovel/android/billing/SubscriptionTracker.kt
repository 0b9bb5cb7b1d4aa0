/*
 * Declares the navigation callback the billing screens use to reach the app.
 */
package co.belrovel.android.billing

import android.app.Activity

interface SubscriptionTracker {

    fun navigate(context: Activity)
}
