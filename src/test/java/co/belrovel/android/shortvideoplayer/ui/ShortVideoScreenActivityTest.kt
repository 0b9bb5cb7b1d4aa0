package co.belrovel.android.shortvideoplayer.ui

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.composeRoots
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitForValue
import co.belrovel.android.shortvideoplayer.ui.state.MuteIconState
import co.belrovel.android.shortvideoplayer.ui.state.PlayIconState
import co.belrovel.android.shortvideoplayer.ui.state.PlayerState
import co.belrovel.android.widgets.videos.ShortVideoCellWidget
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import fr.dratetro.R
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A block's short video, from the launcher: a subscriber's followed topic tab on My Home ends with the topic's short
 * videos (the server's videos block); a tap on one opens ShortVideoScreenActivity, which shows its title and plays
 * its file from the server; a tap on the playing video pauses it, another plays it again; the footer's mute button
 * mutes it, and un-mutes it again; a jump of the pager two videos on plays the third video, and
 * only it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp") // a tall screen: the videos come last, below the topic's articles, issues and podcast
class ShortVideoScreenActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun pointAppAtServer() { backend = StandInBackend(app) }

    @After
    fun stopServer() = backend.stop()

    @Test
    fun aTopicTabsShortVideoOpensThePlayerOnIt() {
        backend.server.grantSubscription("reader@example.com")
        runBlocking {
            backend.signIn("reader@example.com", "secret123")
            backend.users().patchConcepts("me/concepts", listOf("tech"))
        }
        val root = backend.openRootFromLauncher()
        root.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.myHomeFragment
        val home = waitForValue { root.currentFragment?.takeIf { it.isAdded && !it.isHidden && it.view != null } }!!
        waitForValue { findClickable("Technology") }!!.config[SemanticsActions.OnClick].action!!.invoke()

        // The topic's tab shows the server's short videos, the first one first.
        val served = JsonParser.parseString(URL(backend.server.baseUrl() + "contents/videos/tech").readText())
            .asJsonObject["items"].asJsonArray[0].asJsonObject
        val cell = waitForValue {
            composeRoots()
            if (home.requireView().width > 0) with(home.requireView()) { // a view inside a Compose view waits for a frame after its content changes: laid out here
                measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
                layout(left, top, right, bottom)
            }
            home.requireView().allViews.filterIsInstance<ShortVideoCellWidget>().firstOrNull { it.isShown }
        }!!
        assertEquals(served["title"].asString, cell.shortVideoState.videoItem.title)

        // A tap on it opens the short video player on that video.
        cell.findViewById<View>(R.id.video_thumbnail)!!.performClick()
        val intent = waitForValue {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == ShortVideoScreenActivity::class.java.name }
        }!!
        val controller = Robolectric.buildActivity(ShortVideoScreenActivity::class.java, intent).setup()
        val activity = controller.get()
        val shown = waitForValue { shownTexts(activity.window.decorView).takeIf { served["title"].asString in it } }
        assertTrue("${served["title"]} not shown in ${shownTexts(activity.window.decorView)}", shown != null)

        // Its first page's player plays the video's file from the server.
        val players = ViewModelProvider(activity)[ShortVideoPlayerViewModel::class.java]
        val player = waitForValue { players.uiState.value.playerUiStates[0]?.player?.takeIf { it.isPlaying } }
        assertTrue("the first page's player is not playing: ${players.uiState.value.playerUiStates}", player != null)
        assertEquals(served["videoUrl"].asString, player!!.currentMediaItem?.localConfiguration?.uri.toString())

        // A tap on the video pauses it: the player stops and the screen shows its paused icon; a second tap plays it again.
        fun page() = players.uiState.value.playerUiStates[0]!!
        tapScreenCentre(activity)
        val paused = waitForValue { page().takeIf { it.playerState == PlayerState.PAUSED && !player.isPlaying } }
        assertTrue("the tap did not pause the player: ${page()}, playing ${player.isPlaying}", paused != null)
        assertEquals(PlayIconState.PAUSED, page().playIconState)
        tapScreenCentre(activity)
        val playing = waitForValue { page().takeIf { it.playerState == PlayerState.PLAYING && player.isPlaying } }
        assertTrue("the second tap did not play the video again: ${page()}", playing != null)
        assertNotEquals(PlayIconState.PAUSED, page().playIconState)

        // The footer's mute button mutes the playing video and the screen shows the muted icon; a second tap un-mutes it.
        fun tapMuteButton() = waitForValue { // the footer's one button (an icon without a label, unlike the top bar's "Back")
            composeRoots()
            activity.window.decorView.allViews.filterIsInstance<ViewRootForTest>().firstOrNull()
                ?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)?.firstOrNull {
                    it.config.getOrNull(SemanticsProperties.Role) == Role.Button && SemanticsActions.OnClick in it.config &&
                        SemanticsProperties.ContentDescription !in it.config
                }
        }!!.config[SemanticsActions.OnClick].action!!.invoke()
        tapMuteButton()
        val muted = waitForValue { page().takeIf { player.volume == 0f && it.muteIconState == MuteIconState.MUTED } }
        assertTrue("the mute button did not mute: ${page()}, volume ${player.volume}", muted != null)
        assertTrue(page().isMuted)
        tapMuteButton()
        val unmuted = waitForValue { page().takeIf { player.volume == 1f && it.muteIconState == MuteIconState.UNMUTED } }
        assertTrue("the second tap did not un-mute: ${page()}, volume ${player.volume}", unmuted != null)
        assertTrue(!page().isMuted)

        // A jump of the pager from the first video to the third (a scroll straight to its page) plays the third, and only it.
        composeRoots()
        activity.window.decorView.allViews.filterIsInstance<ViewRootForTest>().first().semanticsOwner
            .getAllSemanticsNodes(mergingEnabled = false).first { SemanticsActions.ScrollToIndex in it.config }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(2)
        val third = waitForValue { players.uiState.value.playerUiStates[2]?.player?.takeIf { it.isPlaying } }
        assertTrue("the third video does not play after the jump: ${players.uiState.value.playerUiStates}", third != null)
        assertEquals("the pages set to play after the jump", listOf(2), players.uiState.value.playerUiStates.filterValues { it.player.playWhenReady }.keys.toList())
        // Closing the screen releases its players (their threads would go on posting to the next test's main looper).
        controller.pause().stop().destroy()
    }

    /** A person's tap (down, then up) in the middle of the screen, on the video's page. */
    private fun tapScreenCentre(activity: Activity) {
        composeRoots()
        val view = activity.window.decorView
        val (x, y) = view.width / 2f to view.height / 2f
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle() // what the tap queued (the player's events) runs before the person's next tap
    }
}
