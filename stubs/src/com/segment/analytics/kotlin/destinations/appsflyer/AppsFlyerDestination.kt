// Stand-in for the Segment AppsFlyer destination (segment appsflyer destination), which no registry
// serves here: a destination that forwards nothing.
package com.segment.analytics.kotlin.destinations.appsflyer

import android.content.Context
import com.segment.analytics.kotlin.core.platform.DestinationPlugin

class AppsFlyerDestination(private val context: Context) : DestinationPlugin() {
    override val key: String = "AppsFlyer"
}
