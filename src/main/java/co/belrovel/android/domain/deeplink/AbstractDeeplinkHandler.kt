/*
 * Resolves an incoming URL into an LKDeepLink, hands it to the subclass, and records its UTM query
 * parameters. handleIntent takes the intent's data URI and defers to handleUrl, which returns true
 * only when the link's type is not None. Only in that case does it call handleDeepLink and then
 * parse the query into UtmManager.utmParams. Tracking errors are logged and never change the
 * result.
 */
package co.belrovel.android.domain.deeplink

import android.content.Context
import android.content.Intent
import co.belrovel.android.networking.UtmManager
import co.belrovel.android.networking.UtmManager.TrackingUtmPattern
import logging.Logger

abstract class AbstractDeeplinkHandler(val context: Context) {

    abstract fun handleDeepLink(deepLink: LKDeepLink)

    var deeplinkCallback: DeeplinkCallback? = null

    /**
     * Holds the most recent value seen for the UTM_SOURCE label and stays set across later URLs
     * that carry no such label.
     */
    private var utmSource: String? = null

    fun handleIntent(intent: Intent): Boolean {
        intent.data?.let { uri ->
            val url = uri.toString()
            Logger.log("unlink : %s", url)

            // A false result here, or a missing data URI, makes handleIntent return false.
            val isDeeplinkUrlHandled = handleUrl(url)
            if (!isDeeplinkUrlHandled) return false
        } ?: return false

        return true
    }

    fun handleUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false

        val parts = url.split("\\?".toRegex())
        if (parts.isEmpty()) return false
        val link = LKDeepLink(url, context)

        if (link.deepLinkType != LKDeepLink.LKDeepLinkType.None) {
            handleDeepLink(link)

            if (parts.size > 1) {
                try {
                    trackUtmParams(parts[1])
                } catch (e: Exception) {
                    Logger.error(e, "CRASH during deepLink tracking !!!!!")
                }
            }

            return true
        }

        return false
    }

    /**
     * Each '&'-separated pair with at least one '=' is stored by label, and a later duplicate
     * overwrites an earlier one; "k=v=w" stores "v" and a bare "k" is skipped. Only the five known
     * labels are logged.
     */
    private fun trackUtmParams(urlTracking: String) {
        val utmParams = urlTracking.split("&".toRegex())
        if (utmParams.isEmpty()) return
        for (utmParam in utmParams) {
            val utmParamParts = utmParam.split("=".toRegex())
            if (utmParamParts.size >= 2) {
                val utmParamLabel = utmParamParts[0]
                val utmParamValue = utmParamParts[1]

                UtmManager.utmParams[utmParamLabel] = utmParamValue

                if (utmParamLabel != TrackingUtmPattern.UTM_UNKNOWN.value) {
                    if (utmParamLabel == TrackingUtmPattern.UTM_SOURCE.value) {
                        logUtmTracking(TrackingUtmPattern.UTM_SOURCE.value, utmParamValue)
                        utmSource = utmParamValue
                    } else if (utmParamLabel == TrackingUtmPattern.UTM_CAMPAIGN.value) {
                        logUtmTracking(TrackingUtmPattern.UTM_CAMPAIGN.value, utmParamValue)
                    } else if (utmParamLabel == TrackingUtmPattern.UTM_MEDIUM.value) {
                        logUtmTracking(TrackingUtmPattern.UTM_MEDIUM.value, utmParamValue)
                    } else if (utmParamLabel == TrackingUtmPattern.UTM_CONTENT.value) {
                        logUtmTracking(TrackingUtmPattern.UTM_CONTENT.value, utmParamValue)
                    } else if (utmParamLabel == TrackingUtmPattern.UTM_TERM.value) {
                        logUtmTracking(TrackingUtmPattern.UTM_TERM.value, utmParamValue)
                    }
                }
            }
        }
    }

    private fun logUtmTracking(utmTracking: String, utmParamValue: String) {
        Logger.log("DeepLink_url: $utmTracking=$utmParamValue")
    }

    fun initCallback(callback: DeeplinkCallback) {
        deeplinkCallback = callback
    }
}
