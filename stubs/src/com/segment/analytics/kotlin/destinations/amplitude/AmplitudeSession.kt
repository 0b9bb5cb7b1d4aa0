// Stand-in for the Segment Amplitude destination (com.segment.analytics.kotlin.destinations:amplitude),
// which no registry serves here: a destination that forwards nothing.
package com.segment.analytics.kotlin.destinations.amplitude

import com.segment.analytics.kotlin.core.platform.DestinationPlugin

class AmplitudeSession : DestinationPlugin() {
    override val key: String = "Actions Amplitude"
}
