package tracking

/**
 * The older screens' tracker: each event goes out through the app's [Tracker].
 */
object EventTracker {
    fun track(event: String, properties: Map<String, Any?>) {
        Tracker.trackEvent(event, properties)
    }
}
