package co.belrovel.android.features.games.container

import analytics.event.AnalyticsProperty
import analytics.event.GameId
import analytics.event.GameSolved
import analytics.event.GameStartedEvent
import analytics.event.GameType
import analytics.event.RulesOpenedEvent
import analytics.event.TrackingHit
import analytics4.AnalyticsController
import analytics4.InitAnalyticsUseCase
import analytics4.SendHitUseCase
import analytics4.SetUserPropertyUseCase
import analytics4.UpdateAnalyticsConsentUseCase
import androidx.lifecycle.SavedStateHandle
import app.analytics3.HitTracker
import app.games.GameWebViewBridge
import app.games.GamesAnalytics
import co.belrovel.android.model.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.events.UiEvent

/**
 * The game screen's analytics: what the game page posts through the web-view bridge, and the rules
 * button, become hits for the analytics tracker.
 */
@RunWith(RobolectricTestRunner::class)
class GameEventsTrackingTest {

    private val hits = mutableListOf<TrackingHit>()
    private val tracker = object : HitTracker {
        override fun init() = Unit
        override fun dispatch(hit: TrackingHit) { hits += hit }
        override fun flush() = Unit
    }
    private val analytics = GamesAnalytics(
        AnalyticsController(
            InitAnalyticsUseCase(tracker),
            UpdateAnalyticsConsentUseCase(tracker),
            SetUserPropertyUseCase(tracker),
            SendHitUseCase(tracker),
        )
    )
    private val viewModel = GameViewModel(
        SavedStateHandle(mapOf("KEY_EXTRA_GAME" to Game(id = "crossword-12"))),
        analytics,
    )
    private val bridge = GameWebViewBridge(viewModel::onEvent)

    @Test
    fun pageMessagesBecomeGameHits() {
        bridge.postMessage("""{"gameId":"g1","gameType":"CrossWord","eventType":"START_TIMER"}""")
        bridge.postMessage("""{"gameId":"g1","gameType":"CrossWord","eventType":"IS_SOLVED"}""")

        assertEquals(listOf(GameStartedEvent, GameSolved), hits.map { it.event })
        // The game type is sent in lower case, and the location is always the game player.
        assertEquals(
            listOf(GameId("g1"), GameType("crossword"), AnalyticsProperty.InternalLocation("GamePlayer")),
            hits[0].properties,
        )
    }

    @Test
    fun unknownOrMalformedMessagesSendNothing() {
        bridge.postMessage("""{"gameId":"g1","gameType":"Word","eventType":"PAUSED"}""")
        bridge.postMessage("not json")
        bridge.postMessage("""{"eventType":"IS_SOLVED"}""")

        assertTrue(hits.isEmpty())
    }

    @Test
    fun rulesButtonSendsRulesOpenedForTheShownGame() {
        viewModel.onEvent(UiEvent.RulesClicked)

        assertEquals(RulesOpenedEvent, hits.single().event)
        assertEquals(
            listOf(GameType("crossword-12"), AnalyticsProperty.InternalLocation("GamePlayer")),
            hits.single().properties,
        )
    }

    @Test
    fun loadingStateFollowsThePage() {
        assertTrue(viewModel.uiState.value.isLoading)
        viewModel.onEvent(UiEvent.UpdateLoading(false))
        assertEquals(false, viewModel.uiState.value.isLoading)
    }
}
