package co.belrovel.android.audioplayback.media.service

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.SystemClock
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.allViews
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.uimodels2.PodcastsState
import co.belrovel.android.audioplayer.ui.AudioPlayerFragment
import co.belrovel.android.blocks.ui.Block
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.blocks.ui.BlocksViewModel
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.composeRoots
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.waitForValue
import co.belrovel.android.widgets.podcasts.HighlightedPodcastWidget
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import fr.dratetro.R
import java.net.URL
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A podcast block, from the launcher: a subscriber's followed topic tab on My Home shows the topic's newest article as
 * the server's highlighted podcast; its listen button hands the article to the root screen's audio player, as the audio
 * link does, and AudioService plays the article's track; expanded, the player shows the article's card, whose bookmark
 * saves the article. (SessionRouting stands for the system's media session service.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // a tall screen: the podcast comes below the topic's articles and issues
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PodcastBlockPlaybackTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend
    private lateinit var service: ServiceController<AudioService>
    private val seen = java.util.Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun setUp() {
        backend = StandInBackend(app)
        service = SessionRouting.createAudioService(app)
    }

    @After
    fun tearDown() {
        service.destroy()
        backend.stop()
    }

    @Test
    fun aTopicTabsPodcastPlaysItsArticleForASubscriber() {
        backend.server.grantSubscription("reader@example.com")
        runBlocking {
            backend.signIn("reader@example.com", "secret123")
            backend.users().patchConcepts("me/concepts", listOf("tech"))
        }
        val session = MediaControllerCompat(app, service.get().sessionToken!!)
        session.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) { seen += "st=${state?.state}" }
        })
        val root = backend.openRootFromLauncher()
        root.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.myHomeFragment
        val home = waitForValue { root.currentFragment?.takeIf { it.isAdded && !it.isHidden && it.view != null } }!!
        waitForValue { findClickable("Technology") }!!.config[SemanticsActions.OnClick].action!!.invoke()

        // The topic's page holds the server's podcast: the topic's newest article.
        fun FragmentManager.podcasts(): List<Block.Podcasts> = fragments.flatMap { f ->
            (if (f is BlocksFragment) ViewModelProvider(f)[BlocksViewModel::class.java].blocksFlow.replayCache.flatten()
                .flatMap { (it.content as? Block.Section)?.uiModels ?: listOf(it) }.mapNotNull { it.content as? Block.Podcasts } else emptyList()) +
                f.childFragmentManager.podcasts()
        }
        val podcast = waitForValue { home.childFragmentManager.podcasts().map { it.uiModel }.filterIsInstance<PodcastsState.Loaded>().firstOrNull() }!!
            .podcasts.single()
        val article = JsonParser.parseString(URL(backend.server.baseUrl() + "articles/" + podcast.id).readText()).asJsonObject
        assertEquals(article["title"].asString, podcast.title)

        // Its card shows the article; its listen button plays it.
        val card = waitForValue {
            composeRoots()
            if (home.requireView().width > 0) with(home.requireView()) { // a view inside a Compose view waits for a frame after its content changes: laid out here
                measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
                layout(left, top, right, bottom)
            }
            home.requireView().allViews.filterIsInstance<HighlightedPodcastWidget>().firstOrNull { it.isShown }
        }!!
        assertEquals(podcast.title, card.findViewById<TextView>(R.id.podcast_subtitle)!!.text.toString())
        fun onScreen(view: View) = Rect().takeIf { view.isShown && view.getGlobalVisibleRect(it) && it.height() > 0 }
        val list = generateSequence(card.parent) { it.parent }.filterIsInstance<RecyclerView>().first()
        val listHeight = onScreen(list)!!.height()
        card.findViewById<View>(R.id.podcast_action_button)!!.performClick()

        val player = waitForValue { root.supportFragmentManager.findFragmentByTag(AudioPlayerFragment::class.java.simpleName) }!!
        waitForValue { seen.takeIf { it.contains("st=${PlaybackStateCompat.STATE_PLAYING}") } }
        assertEquals("seen $seen", true, seen.contains("st=${PlaybackStateCompat.STATE_PLAYING}"))
        // The session played the article's own audio file, and the player shows its track.
        assertEquals(backend.server.baseUrl() + "media/audio/${podcast.id}.wav",
            service.get().trackListManager.findSegmentById(session.metadata.description.mediaId!!)!!.url)
        val track = JsonParser.parseString(URL(backend.server.baseUrl() + "media/track/article/" + podcast.id).readText()).asJsonObject
        assertEquals(track["title"].asString, waitForValue {
            player.requireView().findViewById<TextView>(R.id.player_track_title)!!.text.toString().takeIf { it == track["title"].asString }
        })

        // The mini player shows its title and play/pause between the tab and the bottom navigation; the tab's list
        // keeps the rest of the screen.
        val title = waitForValue { onScreen(player.requireView().findViewById<View>(R.id.player_track_title)!!) }
        val playPause = onScreen(player.requireView().findViewById<View>(R.id.collapsed_play_pause_icon)!!)
        val navigation = onScreen(root.findViewById<View>(R.id.bottom_navigation)!!)!!
        val shownList = onScreen(list)
        assertTrue("title $title, play/pause $playPause, list $shownList (was $listHeight high), navigation $navigation",
            title != null && playPause != null && shownList != null && shownList.bottom <= title.top &&
                title.bottom <= navigation.top && playPause.bottom <= navigation.top &&
                shownList.height() >= listHeight - app.resources.getDimensionPixelSize(R.dimen.audio_player_mini_height))

        // Expanded, as a swipe up ends, the player's page shows the article's card: its title and its bookmark apart, on
        // screen; a tap on the bookmark saves the article on the server.
        val rootLayout = player.requireView().findViewById<MotionLayout>(R.id.root_layout)!!
        rootLayout.transitionToEnd()
        // The transition moves on as frames are drawn: drawn here, as a device draws them.
        val decor = root.window.decorView
        val frame = Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888))
        waitForValue { decor.draw(frame); rootLayout.progress.takeIf { it == 1f } }
        val widget = waitForValue { player.requireView().findViewById<View>(R.id.article_widget)?.takeIf { it.isShown } }!!
        val cardTitle = waitForValue { onScreen(widget.findViewById<View>(R.id.article_caption_text)!!) }
        val bookmark = waitForValue { onScreen(widget.findViewById<View>(R.id.article_frame_container)!!) }
        assertTrue("title $cardTitle, bookmark $bookmark", cardTitle != null && bookmark != null && !Rect.intersects(cardTitle, bookmark))
        // A tap at the bookmark's place, sent to the whole window as a device sends it: it reaches the player through
        // the views that lie over it, the closed home drawer's full-screen Compose view among them.
        val (x, y) = bookmark!!.exactCenterX() to bookmark.exactCenterY()
        val time = SystemClock.uptimeMillis()
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        fun favorites() = backend.authenticatedClient
            .newCall(Request.Builder().url(backend.server.baseUrl() + "users/me/favorites/articles").build()).execute().use { it.body!!.string() }
        waitForValue { favorites().takeIf { podcast.id in it } }
        assertTrue(favorites(), podcast.id in favorites())
    }
}
