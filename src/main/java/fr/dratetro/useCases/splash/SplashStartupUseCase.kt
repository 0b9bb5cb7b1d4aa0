/*
 * Reports splash-screen analytics through one injected tracker: a screen view on app open, a flush
 * on request, and a push-opened event for a deep link. The event combines ids parsed from the link
 * with notification fields read from static members of LKFirebaseMessagingService.
 */
package fr.dratetro.useCases.splash

import android.content.Context
import android.net.Uri
import app.analytics.AnalyticScreens
import app.analytics.AnalyticsEventNames
import app.analytics.AnalyticsTracker
import co.belrovel.android.domain.deeplink.LKDeepLink
import fr.dratetro.notification.LKFirebaseMessagingService
import logging.Logger
import javax.inject.Inject

class SplashStartupUseCase @Inject constructor(
    private val segmentTracker: AnalyticsTracker
) {

    fun flushTracking() {
        segmentTracker.flush()
    }

    fun trackAppOpen() {
        segmentTracker.trackScreen(AnalyticScreens.splashScreen)
    }

    fun handleDeepLink(uri: Uri, context: Context) {
        try {
            val deepLink = LKDeepLink(uri.toString(), context)
            val uriString = uri.toString()
            if (uriString.split("\\?".toRegex()).isNotEmpty()) {
                val paramsMap = mutableMapOf<String, Any>()
                // An issue id of 0 is treated as absent, so the key is left out rather than sent
                // as 0.
                if (deepLink.issueId != 0) {
                    paramsMap["IdIssue"] = deepLink.issueId
                }
                deepLink.feedHashCode?.let { paramsMap["IdArticle"] = it }
                paramsMap["PushMessage"] = LKFirebaseMessagingService.notificationTarget
                paramsMap["IdPush"] = LKFirebaseMessagingService.notificationCampaignId
                paramsMap["LabelPush"] = LKFirebaseMessagingService.notificationType
                segmentTracker.trackEvent(
                    AnalyticsEventNames.pushOpened,
                    paramsMap
                )
            }
        } catch (e: Exception) {
            // Any exception while parsing the link or tracking ends here: no event is sent and
            // only a warning is logged.
            Logger.warning("Malformed URI detected while parsing deep link: $uri")
        }
    }
}
