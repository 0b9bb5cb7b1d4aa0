/*
 * On a true flag, shows a too-many-devices dialog and then records a forced-logout analytics
 * event; a false value does nothing.
 */
package fr.dratetro.activity

import co.belrovel.android.analytics.AnalyticsEvents
import app.dialog.DialogUtils
import fr.dratetro.R
import kotlinx.coroutines.flow.FlowCollector
import tracking.EventTracker

internal class MaxDevicesCollector(private val activity: LKRootActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // Both the OK action and dismissal reset the view model's errors; only OK also opens
            // sign-in.
            DialogUtils.showDialog(activity, null,
                activity.getString(R.string.too_many_devices_logout_message),
                activity.getString(R.string.OK), null, {
                    LKRootActivity.viewModelOf(activity).resetErrors()
                    LKRootActivity.openSignIn(activity)
                }, null,
                onDismiss = { LKRootActivity.viewModelOf(activity).resetErrors() })

            // The screen name is null when no menu entry matches the pager; the Reason key is
            // added afterwards and sent alongside the partner id.
            val eventParamsMap: MutableMap<String, Any?> = mutableMapOf(
                "IdPartner" to activity.userHandler.partnerId(),
                "PageOrScreenName" to LKRootActivity.getMenuEntryOf(activity, activity.pager)?.let { it.name }
            )
            eventParamsMap["Reason"] = "MaximumDeviceReached"
            EventTracker.track(
                AnalyticsEvents.forcedLogoutEvent(), eventParamsMap
            )
        }
    }
}
