/*
 * Sends the analytics for the cookie preferences feature: a consent answer, a privacy link opening
 * and a screen view. Answers and screen views are sent as hits to the analytics controller, each
 * carrying a list of properties. Link openings go to the tracking handler under a fixed "Privacy"
 * label. The class keeps no state of its own, so its methods can be called in any order.
 */
package co.belrovel.android.features.cookies

import analytics4.AnalyticsController
import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsProperty
import analytics.event.Screen
import analytics.event.TrackingHit
import app.analytics.AnalyticScreens
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.analytics.data.constant.AnswerTypes
import co.belrovel.android.domain.handlers.TrackingHandler
import javax.inject.Inject

/**
 * Tracks events and user interactions related to managing cookie preferences.
 *
 * @property analyticsTracker Responsible for tracking analytics events and hits.
 * @property trackingHandler Responsible for tracking navigation links opened.
 */
class CookiesPreferencesTracker @Inject constructor(
    private val analyticsTracker: AnalyticsController,
    private val trackingHandler: TrackingHandler,
) {

    /**
     * The three flags are sent as the caller gives them; the view model sets acceptAllCookie to
     * true when every saved category is consented.
     */
    fun trackCookiesAnswer(
        acceptAdvertisingCookie: Boolean,
        acceptAllCookie: Boolean,
        acceptAnalyticCookie: Boolean,
        answer: AnswerTypes,
    ) {
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = AnalyticsEvent.AcceptanceCookieAnswered,
                properties =
                listOf(
                    AnalyticsProperty.AcceptAdvertisingCookie(acceptAdvertisingCookie),
                    AnalyticsProperty.AcceptAllCookie(acceptAllCookie),
                    AnalyticsProperty.AcceptAnalyticCookie(acceptAnalyticCookie),
                    AnalyticsProperty.Answer(answer),
                ),
            ),
        )
    }

    fun trackPrivacyLink(link: String, screen: AnalyticScreen) {
        // Only the label is fixed; the view model passes its policy URL and the cookie consent
        // screen.
        trackingHandler.trackLinkOpened("Privacy", link, screen)
    }

    fun trackScreenViewed() {
        // The screen is reported as the settings screen, and the section property carrying the
        // cookie consent screen's value tells it apart.
        analyticsTracker.sendHit(
            TrackingHit.ScreenHit.DefaultScreenHit(
                screen = Screen.SettingsScreen,
                properties = listOf(
                    AnalyticsProperty.Section(AnalyticScreens.cookieConsentScreen.value),
                ),
            ),
        )
    }

    companion object
}
