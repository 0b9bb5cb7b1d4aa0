package co.belrovel.android.audioplayback.media.service

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.audioplayer.ui.AudioPlayerFragment
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import co.belrovel.android.networking.waitForValue
import com.google.gson.JsonParser
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.splash.SplashScreenActivity
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The audio deep link of a subscriber, from the launcher: the root screen's audio player loads the article's track
 * from the server and hands it to AudioService (bound by the app's media browser), whose ExoPlayer plays the server's
 * audio file; the player shows the track's title and its pause control. A controller of the session (as the
 * notification's) then pauses and seeks (past the end too), the player's play/pause button plays and pauses it, its backward button seeks back, and a media browser finds the segment in the service's browse tree. (SessionRouting stands for the system's media session service.)
 */
@RunWith(RobolectricTestRunner::class)
class AudioLinkPlaybackTest {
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
    fun audioLinkPlaysPausesAndSeeksTheArticleForASubscriber() {
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        backend.server.grantSubscription("reader@example.com")
        val session = MediaControllerCompat(app, service.get().sessionToken!!)
        session.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) { seen += "st=${state?.state} pos=${state?.position}" }
            override fun onSessionEvent(event: String?, extras: android.os.Bundle?) { seen += "ev=$event" }
        })
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://articles.newsapp.example/a1011-1/audio"))
            .setClassName(app, SplashScreenActivity::class.java.name)
        Robolectric.buildActivity(SplashScreenActivity::class.java, view).setup()
        val rootIntent = waitForValue {
            findClickable(app.getString(R.string.cookies_banner_accept))?.config?.get(SemanticsActions.OnClick)?.action?.invoke()
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == RootActivity::class.java.name }
        }
        val root = Robolectric.buildActivity(RootActivity::class.java, rootIntent!!).setup().get()
        val player = waitForValue { root.supportFragmentManager.findFragmentByTag(AudioPlayerFragment::class.java.simpleName) }!!

        fun state() = session.playbackState?.state
        fun icon() = shadowOf(player.requireView().findViewById<ImageView>(R.id.play_pause_icon)!!.drawable).createdFromResId
        // Robolectric's audio track takes the samples at once: the 2 s file plays through, and the session reports
        // each state the player went through.
        val playing = "st=${PlaybackStateCompat.STATE_PLAYING} "
        waitForValue { seen.takeIf { it.any { s -> s.startsWith(playing) } && state() == PlaybackStateCompat.STATE_STOPPED } }
        assertEquals("seen $seen", true, seen.any { it.startsWith(playing) })
        assertEquals("seen $seen", PlaybackStateCompat.STATE_STOPPED, state())
        assertEquals("seen $seen", 2_000L, session.playbackState.position)
        val track = JsonParser.parseString(URL(backend.server.baseUrl() + "media/track/article/a1011-1").readText()).asJsonObject
        assertEquals(track["title"].asString, player.requireView().findViewById<TextView>(R.id.player_track_title)!!.text.toString())
        // The session played the article's segment: the audio file the server serves.
        assertEquals(backend.server.baseUrl() + "media/audio/a1011-1.wav",
            service.get().trackListManager.findSegmentById(session.metadata.description.mediaId!!)!!.url)

        // Paused and sought to 1 s, it waits there with its play control shown.
        session.transportControls.pause()
        session.transportControls.seekTo(1_000)
        waitForValue { state().takeIf { it == PlaybackStateCompat.STATE_PAUSED && icon() == R.drawable.ic_player_play } }
        assertEquals("seen $seen", PlaybackStateCompat.STATE_PAUSED, state())
        assertEquals(1_000L, session.playbackState.position)
        assertEquals(R.drawable.ic_player_play, icon())
        // The player's own play/pause button plays it, and pauses it while it plays. Robolectric's audio track plays the
        // 1 s left as soon as the player's thread runs, so after each tap the main looper runs only its first tasks: the
        // player's own events (posted at the front of its queue, before anything the player's thread sends back).
        fun runUntil(wanted: Int) {
            val until = System.currentTimeMillis() + 30_000
            while (state() != wanted && System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).runOneTask()
        }
        val button = player.requireView().findViewById<View>(R.id.play_pause_button)!!
        button.performClick()
        runUntil(PlaybackStateCompat.STATE_PLAYING)
        assertEquals("seen $seen", PlaybackStateCompat.STATE_PLAYING, state())
        button.performClick()
        runUntil(PlaybackStateCompat.STATE_PAUSED)
        assertEquals("seen $seen", PlaybackStateCompat.STATE_PAUSED, state())
        // Its backward button takes it 15 s back: to the start of the 2 s track, still paused. (Its next button stays
        // off: the player holds one article, README.)
        assertEquals(false, player.requireView().findViewById<View>(R.id.btn_play)!!.isEnabled)
        player.requireView().findViewById<View>(R.id.btn_backward)!!.performClick()
        waitForValue { session.playbackState?.position?.takeIf { it == 0L } }
        assertEquals("seen $seen", 0L, session.playbackState.position)
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state())
        // A controller's seek past the end of the track lands at its end, still on its segment (ExoPlayer may hold it
        // a hair before the end).
        session.transportControls.seekTo(5_000)
        waitForValue { session.playbackState?.position?.takeIf { it >= 1_999L } }
        assertEquals("seen $seen", true, session.playbackState.position in 1_999L..2_000L)

        // A media browser (another app's, as a car's) finds the playing segment under the service's root.
        var children: List<String>? = null
        lateinit var browser: MediaBrowserCompat
        browser = MediaBrowserCompat(app, ComponentName(app, AudioService::class.java), object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() = browser.subscribe(browser.root, object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, items: MutableList<MediaBrowserCompat.MediaItem>) { children = items.map { it.mediaId!! } }
            })
        }, null)
        browser.connect()
        assertEquals(listOf(session.metadata.description.mediaId), waitForValue { children })
        browser.disconnect()
    }
}
