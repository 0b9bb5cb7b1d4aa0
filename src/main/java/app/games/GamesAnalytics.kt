/*
 * Turns game interactions into analytics hits sent through the injected AnalyticsController. The
 * click, load, exit and rules-opened methods each send one hit built from their arguments.
 * handleWebViewEvent parses a JSON payload posted by a game page and maps its event type to a
 * started, solved or failed event. No state is kept between calls apart from the controller.
 */
package app.games

import analytics.event.AnalyticsProperty
import analytics.event.GameClicked
import analytics.event.GameFailed
import analytics.event.GameId
import analytics.event.GameSolved
import analytics.event.GameStartedEvent
import analytics.event.GameType
import analytics.event.RulesOpenedEvent
import analytics.event.Screen
import analytics.event.TrackingHit
import analytics4.AnalyticsController
import co.belrovel.android.model.WebViewEventPayload
import co.belrovel.android.model.WebViewEventType
import com.google.gson.Gson
import javax.inject.Inject
import logging.Logger

class GamesAnalytics @Inject constructor(
    private val analyticsTracker: AnalyticsController
) {

    /**
     * listOfNotNull drops the game property when gameId is null, so trackGameClicked(null, "Home")
     * sends only the location.
     */
    fun trackGameClicked(gameId: String?, internalLocation: String) {
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = GameClicked,
                properties = listOfNotNull(
                    gameId?.let { GameType(it) },
                    AnalyticsProperty.InternalLocation(internalLocation)
                )
            )
        )
    }

    /**
     * Records the player screen as viewed; a null gameId sends the hit with no properties.
     */
    fun trackGameLoaded(gameId: String?) {
        analyticsTracker.sendHit(
            TrackingHit.ScreenHit.DefaultScreenHit(
                screen = Screen.GamePlayerScreen,
                properties = listOfNotNull(gameId?.let { GameType(it) })
            )
        )
    }

    /**
     * Takes no game details and records a plain view of the games list screen.
     */
    fun trackGameExited() {
        analyticsTracker.sendHit(
            TrackingHit.ScreenHit.DefaultScreenHit(
                screen = Screen.GamesScreen
            )
        )
    }

    /**
     * Every hit from this method carries the same three properties: id, lowercased type and a
     * fixed "GamePlayer" location.
     */
    suspend fun handleWebViewEvent(json: String) {
        try {
            // Malformed JSON, or a missing field read below, throws into the catch, so a bad
            // message only logs.
            val event = Gson().fromJson(json, WebViewEventPayload::class.java)
            val gameId = event.gameId
            val gameType = event.gameType.lowercase()

            val eventInfos = listOf(
                GameId(gameId),
                GameType(gameType),
                AnalyticsProperty.InternalLocation("GamePlayer")
            )

            // A known type outside the three handled below sends nothing.
            when (WebViewEventType.fromType(event.eventType)) {
                WebViewEventType.START_TIMER -> {
                    analyticsTracker.sendHit(
                        TrackingHit.EventHit.DefaultEventHit(
                            event = GameStartedEvent,
                            properties = eventInfos
                        )
                    )
                }
                WebViewEventType.IS_SOLVED -> {
                    analyticsTracker.sendHit(
                        TrackingHit.EventHit.DefaultEventHit(
                            event = GameSolved,
                            properties = eventInfos
                        )
                    )
                }
                // A filled board is reported as a GameFailed event.
                WebViewEventType.IS_FILLED -> {
                    analyticsTracker.sendHit(
                        TrackingHit.EventHit.DefaultEventHit(
                            event = GameFailed,
                            properties = eventInfos
                        )
                    )
                }
                // An unmatched eventType is only logged as a warning, and no hit is sent.
                null -> {
                    Logger.w("[Games] Unhandled WebViewEventType: ${event.eventType}")
                }
                else -> {}
            }
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so the caller never sees it.
            Logger.e(e, "[Games] Failed to parse WebViewEvent")
        }
    }

    /**
     * As with clicks, a null gameId leaves only the location property.
     */
    fun trackRulesOpened(gameId: String?, internalLocation: String) {
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = RulesOpenedEvent,
                properties = listOfNotNull(
                    gameId?.let { GameType(it) },
                    AnalyticsProperty.InternalLocation(internalLocation)
                )
            )
        )
    }
}
