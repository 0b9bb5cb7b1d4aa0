/*
 * Pairs one analytics event with its property list as a hit, split into screen hits, which add a
 * Screen and default to AnalyticsEvent.ScreenView with no properties, and event hits.
 */
package analytics.event

sealed interface TrackingHit {
    val event: AnalyticsEvent
    val properties: List<AnalyticsProperty>

    sealed interface ScreenHit : TrackingHit {
        val screen: Screen

        data class DefaultScreenHit(
            override val event: AnalyticsEvent = AnalyticsEvent.ScreenView,
            override val screen: Screen,
            override val properties: List<AnalyticsProperty> = emptyList(),
        ) : ScreenHit
    }

    sealed interface EventHit : TrackingHit {
        /**
         * Neither field has a default, so callers must always pass a property list, even an empty
         * one.
         */
        data class DefaultEventHit(
            override val event: AnalyticsEvent,
            override val properties: List<AnalyticsProperty>,
        ) : EventHit
    }
}
