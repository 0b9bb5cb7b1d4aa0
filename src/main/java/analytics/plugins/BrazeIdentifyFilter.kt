/*
 * Keeps the Braze destination from getting repeated identify calls. This Before plugin compares
 * each identify event with the previous one it saw. When anonymousId, userId and traits all match,
 * it sets Braze to false in the event's integrations. Other event types pass through unchanged.
 */
package analytics.plugins

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.IdentifyEvent
import com.segment.analytics.kotlin.core.platform.Plugin
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

class BrazeIdentifyFilter : Plugin {
    companion object {
        private fun isIdentityChanged(
            event: IdentifyEvent,
            previousEvent: IdentifyEvent?
        ): Boolean {
            // With no previous event, the first identify always counts as changed.
            return previousEvent == null ||
                    event.anonymousId != previousEvent.anonymousId ||
                    event.userId != previousEvent.userId ||
                    event.traits != previousEvent.traits
        }
    }

    /**
     * This is replaced on every identify event, changed or not, so each comparison is with the one
     * just before.
     */
    private var lastIdentifyEvent: IdentifyEvent? = null
    override val type: Plugin.Type = Plugin.Type.Before
    override lateinit var analytics: Analytics

    override fun execute(event: BaseEvent): BaseEvent {
        if (event !is IdentifyEvent) return event
        var integrations = event.integrations
        if (!isIdentityChanged(event, lastIdentifyEvent)) {
            // The existing integrations are copied into a new object, then the Braze key is set,
            // overwriting any Braze entry already there.
            integrations = buildJsonObject {
                for (pair in integrations) {
                    put(pair.key, pair.value)
                }
                // Identity unchanged; disable Braze for this event
                put("Braze", JsonPrimitive(false))
            }
        }
        lastIdentifyEvent = event
        event.integrations = integrations
        return event
    }

}
