/*
 * Watches Segment events as middleware and, for identify events, compares each with the identify
 * seen before it. When anonymousId, userId and traits all match, an Appboy entry set to false is
 * added to the payload's integrations so that destination is skipped, and every event is then
 * passed on down the chain.
 */
package co.belrovel.android.analytics

import com.segment.analytics.Middleware
import com.segment.analytics.ValueMap
import com.segment.analytics.integrations.BasePayload
import com.segment.analytics.integrations.IdentifyPayload
import fr.dratetro.extensions.safeLet

import java.util.LinkedHashMap

class BrazeDebounceMiddleware : Middleware {
    private var lastIdentifyPayload: IdentifyPayload? = null

    // Only skips Braze when anonymousId, userId and traits are unchanged since the previous identify
    private fun shouldSendToBraze(payload: IdentifyPayload, previousPayload: IdentifyPayload?):
            Boolean = safeLet(payload, previousPayload) { safePayload: IdentifyPayload, safePreviousPayload: IdentifyPayload ->
        safePayload["anonymousId"] != safePreviousPayload["anonymousId"] || safePayload["userId"] != safePreviousPayload["userId"] || safePayload["traits"] != safePreviousPayload["traits"]
    } ?: true

    override fun intercept(chain: Middleware.Chain?) {
        val payload: BasePayload? = chain?.payload()
        // Works on a copy of the payload's integrations, or on a fresh map when they are empty or
        // absent, and writes it back only in the skip case.
        val integrations: ValueMap = (payload?.integrations()?.takeIf { it != emptyMap<String, Any>() }
            ?.let { ValueMap(LinkedHashMap(it)) } ?: ValueMap())

        (payload as? IdentifyPayload)?.apply {
            if (!shouldSendToBraze(this, lastIdentifyPayload)) {
                integrations.put("Appboy", false)
                putValue("integrations", integrations)
            }
            // Stored even when Braze is skipped, so each identify is compared with the one right
            // before it.
            lastIdentifyPayload = this
        }
        chain?.proceed(payload)
    }

    companion object
}
