package co.belrovel.android.analytics

import app.analytics.FlowSourceName
import app.analytics.FlowSources

/**
 * Where the action under way comes from, sent as "ActionSource" with what it opens (written from the country feed's
 * call, which opens a linked article by itself when its feed does not hold it): automatic until a caller says
 * otherwise.
 */
object ActionSourceTracker {
    var currentSource: FlowSourceName = FlowSources.automatic
}
