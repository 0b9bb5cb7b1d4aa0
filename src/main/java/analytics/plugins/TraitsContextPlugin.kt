/*
 * Puts the stored user traits into context.traits on every non-identify event.
 */
package analytics.plugins

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.EventType
import com.segment.analytics.kotlin.core.platform.Plugin
import kotlinx.serialization.json.JsonObject

class TraitsContextPlugin : Plugin {
    override val type: Plugin.Type = Plugin.Type.Enrichment
    override lateinit var analytics: Analytics

    override fun execute(event: BaseEvent): BaseEvent? {
        if (event.type == EventType.Identify) return event

        val context = event.context.toMutableMap()
        // When traits() returns null, the traits key is left as it was.
        analytics.traits()?.let {
            context["traits"] = it
        }
        event.context = JsonObject(context)
        return event
    }
}
