/*
 * Attaches the user's consent choices to each event under context, key consent, subkey
 * categoryPreferences. This Enrichment plugin builds them from three booleans fixed at
 * construction.
 */
package analytics.plugins

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.platform.Plugin
import com.segment.analytics.kotlin.core.utilities.putInContextUnderKey
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class ConsentCategoryPlugin(private val isConsentForAdvertising: Boolean,
                            private val isConsentForStatistics: Boolean,
                            private val isConsentForFunctional: Boolean) : Plugin {

    override val type: Plugin.Type = Plugin.Type.Enrichment
    override lateinit var analytics: Analytics

    override fun execute(event: BaseEvent): BaseEvent {
        // Three flags fill four categories because the statistics flag sets both Analytics and
        // DataSharing. For example, statistics false makes both false.
        val categoryComposition = mapOf(
            "Advertising" to isConsentForAdvertising,
            "Analytics" to isConsentForStatistics,
            "Functional" to isConsentForFunctional,
            "DataSharing" to isConsentForStatistics
        )

        // The map goes through an explicit Map<String, Boolean> serializer so it is stored as
        // JSON.
        event.putInContextUnderKey(
            "consent",
            "categoryPreferences",
            categoryComposition,
            Json.serializersModule.serializer<Map<String, Boolean>>()
        )
        return event
    }
}
