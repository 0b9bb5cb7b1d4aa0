/*
 * Sends analytics hits for the storage settings screen through the injected AnalyticsController,
 * with one sendHit call per method and no state besides a fixed property list. Event hits carry
 * the shared Settings and Storage location properties, sometimes with one extra property added.
 * The screen-view hit uses its own single Section property instead. The methods can be called in
 * any order.
 */
package app.settings.analytics

import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsProperty
import analytics.event.TrackingHit
import analytics.event.DaysDurationProperty
import analytics.event.Screen
import analytics.event.SmartStorageActivatedEvent
import analytics.event.SmartStorageDeactivatedEvent
import analytics.event.StorageLocationChangedEvent
import analytics.event.StorageLocationProperty
import analytics4.AnalyticsController
import co.belrovel.android.model.StoragePreference
import javax.inject.Inject

class StorageSettingsTracker @Inject constructor(
    private val analyticsTracker: AnalyticsController,
) {
    /**
     * Shared location properties attached to every event hit; `+` builds a new list, so this one
     * is never modified.
     */
    private val sections = listOf(
        AnalyticsProperty.InternalLocation("Settings"),
        AnalyticsProperty.SectionLocation("Storage"),
    )

    fun trackSettingsViewed() {
        analyticsTracker.sendHit(
            hit = TrackingHit.EventHit.DefaultEventHit(
                event = AnalyticsEvent.DownloadsDeleted,
                properties = sections,
            ),
        )
    }

    fun trackStorageViewed() {
        analyticsTracker.sendHit(
            hit = TrackingHit.ScreenHit.DefaultScreenHit(
                screen = Screen.SettingsScreen,
                properties = listOf(AnalyticsProperty.Section(section = "Storage")),
            ),
        )
    }

    /**
     * The day count is passed through unchecked, so zero or negative values are sent as given.
     */
    fun trackDurationChanged(daysDuration: Int) {
        analyticsTracker.sendHit(
            hit = TrackingHit.EventHit.DefaultEventHit(
                event = SmartStorageActivatedEvent,
                properties = sections + DaysDurationProperty(daysDuration = daysDuration),
            ),
        )
    }

    fun trackFilterReset() {
        analyticsTracker.sendHit(
            hit = TrackingHit.EventHit.DefaultEventHit(
                event = SmartStorageDeactivatedEvent,
                properties = sections,
            ),
        )
    }

    fun trackStorageLocationChanged(storageLocation: StoragePreference) {
        // This when has no else branch, so it must cover every StoragePreference subtype, and each
        // one maps to a fixed label; adding a new subtype would stop compilation here.
        val storageLocationValue = when (storageLocation) {
            is StoragePreference.InternalStorage -> "Internal"
            is StoragePreference.ExternalStorage -> "SDCard"
        }

        analyticsTracker.sendHit(
            hit = TrackingHit.EventHit.DefaultEventHit(
                event = StorageLocationChangedEvent,
                properties = sections + StorageLocationProperty(storageLocationValue),
            ),
        )
    }

    companion object
}
