package co.belrovel.android.analytics

import app.analytics.AnalyticsEventNames

/**
 * The event names as the older root screen asks for them (MaxDevicesCollector), from the app's names.
 */
object AnalyticsEvents {
    fun forcedLogoutEvent(): String = AnalyticsEventNames.forcedLogOut
}
