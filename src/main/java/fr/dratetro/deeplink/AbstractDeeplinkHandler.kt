/*
 * A base class that turns an incoming intent or URL into an LKDeepLink and passes recognised links
 * to the subclass's onDeepLink. Afterwards it records the URL's query parameters in
 * UtmManager.utmParams and logs the known UTM ones. A callback slot can be set and read, but
 * nothing in this class invokes it.
 */
package fr.dratetro.deeplink

import android.content.Intent
import co.belrovel.android.domain.deeplink.LKDeepLink
import co.belrovel.android.networking.UtmManager
import fr.dratetro.application.AppConfigurator
import logging.Logger

abstract class AbstractDeeplinkHandler {

    private var utmSource: String? = null
    private var deeplinkCallback: DeeplinkCallback? = null


    abstract fun onDeepLink(deepLink: LKDeepLink)

    private fun logDeepLinkParam(key: String, value: String) {
        Logger.d("DeepLink_url: $key=$value")
    }

    private fun trackUtmParams(query: String) {
        // For the query "a=1&b=2" this yields ["a=1", "b=2"]; an empty query yields one empty
        // string.
        val params: Array<String> = query.split("&".toRegex())
            .toTypedArray()
        if (params.isEmpty()) {
            return
        }
        for (param in params) {
            // Only the first two pieces are used: "a=1=2" stores a to 1, "a=" stores an empty
            // value, and "flag" without "=" is ignored.
            val nameValue = param.split("=".toRegex())
                .toTypedArray()
            if (nameValue.size >= 2) {
                val name = nameValue[0]
                val value = nameValue[1]

                // save utm value
                UtmManager.utmParams[name] = value

                // log known UTM parameters
                if (name != UtmManager.TrackingUtmPattern.UTM_UNKNOWN.value) {
                    if (name == UtmManager.TrackingUtmPattern.UTM_SOURCE.value) {
                        utmSource = value
                        logDeepLinkParam(UtmManager.TrackingUtmPattern.UTM_SOURCE.value, value)
                    } else if (name == UtmManager.TrackingUtmPattern.UTM_CAMPAIGN.value) {
                        logDeepLinkParam(UtmManager.TrackingUtmPattern.UTM_CAMPAIGN.value, value)
                    } else if (name == UtmManager.TrackingUtmPattern.UTM_MEDIUM.value) {
                        logDeepLinkParam(UtmManager.TrackingUtmPattern.UTM_MEDIUM.value, value)
                    } else if (name == UtmManager.TrackingUtmPattern.UTM_CONTENT.value) {
                        logDeepLinkParam(UtmManager.TrackingUtmPattern.UTM_CONTENT.value, value)
                    } else if (name == UtmManager.TrackingUtmPattern.UTM_TERM.value) {
                        logDeepLinkParam(UtmManager.TrackingUtmPattern.UTM_TERM.value, value)
                    }
                }
            }
        }
    }

    fun handleIntent(intent: Intent) {
        intent.data?.let {
            Logger.d("unlink : %s", it.toString())
            handleUrl(it.toString())
        }
    }

    /**
     * Returns true only when the URL maps to a deep link type other than None, and the subclass
     * sees the link before UTM tracking runs.
     */
    fun handleUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }

        // For "x?q=1?r=2" this gives ["x", "q=1", "r=2"], so only the text between the first and
        // second "?" is treated as the query.
        val params = url.split("\\?".toRegex()).toTypedArray()
        if (params.isEmpty()) {
            return false
        }

        val deepLink = LKDeepLink(url, AppConfigurator.getInstance())
        if (deepLink.deepLinkType === LKDeepLink.LKDeepLinkType.None) {
            return false
        }
        onDeepLink(deepLink)

        if (params.size > 1) {
            // Tracking errors are logged and swallowed, so the method still returns true once
            // onDeepLink has run.
            try {
                trackUtmParams(params[1])
            } catch (e: Exception) {
                Logger.e(e, "CRASH during deepLink tracking !!!!!")
            }
        }
        return true
    }

    /**
     * Has the same effect as setDeeplinkCallback but accepts only a non-null callback.
     */
    fun initCallback(callback: DeeplinkCallback) {
        deeplinkCallback = callback
    }

    fun setDeeplinkCallback(deeplinkCallback: DeeplinkCallback?) {
        this.deeplinkCallback = deeplinkCallback
    }

    fun getDeeplinkCallback(): DeeplinkCallback? {
        return deeplinkCallback
    }
}
