/*
 * Parses deep-link strings, hands recognized links to a listener and records their query
 * parameters. handleDeepLink rejects empty or unrecognized links, notifies the listener, then
 * splits the query into params and logs known UTM keys. The last utm source seen is kept and later
 * appended to URLs by appendUtmSource. State lives on one shared instance, so params and utmSource
 * accumulate across calls.
 */
package fr.dratetro.utils

import deeplink.DeepLinkHandler
import fr.dratetro.model.LKDeepLink
import logging.Logger

class DeepLinkHandlerImpl : DeepLinkHandler {

    // region trackingUtmVariable
    private var utmSource: String? = null

    /**
     * The values are the query keys matched in trackUtmParams. A UTM_UNKNOWN key is still stored
     * in params but is not logged.
     */
    enum class TrackingUtlPattern(val value: String) {
        UTM_UNKNOWN("unKnow"),
        UTM_SOURCE("utmSource"),
        UTM_CAMPAIGN("utm_campaign"),
        UTM_MEDIUM("utm_medium"),
        UTM_CONTENT("utm_content"),
        UTM_TERM("utm_term")
    }

    // endregion

    // region class properties

    var params: MutableMap<String, String> = mutableMapOf()
    /**
     * Called only for links whose type is not None.
     */
    var listener: DeepLinkListener? = null

    //endregion

    // region override methods

    override fun deepLinkParams(): MutableMap<String, String> = params

    //endregion

    // region public methods

    fun handleDeepLink(deepLinkString: String?): Boolean {
        if (deepLinkString.isNullOrEmpty()) return false
        val parts = deepLinkString.split("?")
        if (parts.isEmpty()) return false
        val deepLink = LKDeepLink(deepLinkString)

        if (deepLink.deepLinkType == LKDeepLink.LKDeepLinkType.None) return false

        // The listener runs before trackUtmParams, so params does not yet hold this link's query
        // when it is notified.
        listener?.onDeepLink(deepLink)

        if (parts.size > 1) {
            try {
                // Only the text between the first and second "?" is parsed. A tracking error is
                // logged, and the link still counts as handled.
                trackUtmParams(parts[1])
            } catch (e: Exception) {
                Logger.logError(e, "CRASH during deepLink tracking !!!!!")
            }
        }

        return true
    }

    /**
     * With utmSource "news", "a/b" becomes "a/b?utmSource=news" and "a/b?c=1" becomes
     * "a/b?c=1&utmSource=news". If no source has been recorded, the url is returned unchanged.
     */
    fun appendUtmSource(url: String): String {
        val utm = TrackingUtlPattern.UTM_SOURCE.value + "="

        return if (utmSource == null) url
        else {
            val separator = if (url.contains("?")) "&" else "?"
            url + separator + utm + utmSource
        }
    }

    //endregion

    // region private methods

    private fun trackUtmParams(query: String) {
        val queries = query.split("&")
        if (queries.isEmpty()) return

        queries.forEach {
            // "a=b=c" stores a to b and drops the rest. A pair without "=" is skipped, and a
            // repeated key overwrites the earlier value.
            val keySet = it.split("=")
            if (keySet.size < 2) return@forEach
            val key = keySet[0]
            val value = keySet[1]
            params[key] = value

            when(key) {
                TrackingUtlPattern.UTM_UNKNOWN.value -> { /* Do nothing */ }
                TrackingUtlPattern.UTM_SOURCE.value -> {
                    logDeepLinkParam(TrackingUtlPattern.UTM_SOURCE.value, value)
                    utmSource = value
                }
                TrackingUtlPattern.UTM_CAMPAIGN.value -> logDeepLinkParam(TrackingUtlPattern.UTM_CAMPAIGN.value, value)
                TrackingUtlPattern.UTM_MEDIUM.value -> logDeepLinkParam(TrackingUtlPattern.UTM_MEDIUM.value, value)
                TrackingUtlPattern.UTM_CONTENT.value -> logDeepLinkParam(TrackingUtlPattern.UTM_CONTENT.value, value)
                TrackingUtlPattern.UTM_TERM.value -> logDeepLinkParam(TrackingUtlPattern.UTM_TERM.value, value)
            }
        }
    }

    private fun logDeepLinkParam(key: String, value: String) { Logger.log("DeepLink_url: $key=$value") }
    //endregion

    companion object {
        /**
         * Exposes instance to Java callers as a static field.
         */
        @JvmField
        val instance = DeepLinkHandlerImpl()

        /** Opens a link through the app's one handler ([instance]). */
        fun handleDeepLink(deepLinkString: String?): Boolean = instance.handleDeepLink(deepLinkString)
    }
}
