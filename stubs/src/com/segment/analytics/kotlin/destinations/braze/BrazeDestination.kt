// Stand-in for the Segment Braze destination (segment braze destination), which no registry serves
// here: a destination that forwards nothing.
package com.segment.analytics.kotlin.destinations.braze

import android.content.Context
import com.segment.analytics.kotlin.core.platform.DestinationPlugin

class BrazeDestination(private val context: Context) : DestinationPlugin() {
    override val key: String = "Appboy"
}
