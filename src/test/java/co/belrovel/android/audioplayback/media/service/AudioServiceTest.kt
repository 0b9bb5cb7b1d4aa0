package co.belrovel.android.audioplayback.media.service

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Process
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import co.belrovel.android.audioplayback.player.AudioPlayerImpl
import co.belrovel.android.models.Article
import co.belrovel.android.models.MediaTrack
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.net.URL
import stubserver.StandInServer

/**
 * The audio service as the app's player starts it: AudioPlayerImpl binds its media browser to the
 * service and gets a controller on the service's session. (Robolectric's framework MediaSession
 * routes no transport controls, so play and pause through that controller are not reached here.)
 */
@RunWith(AndroidJUnit4::class)
class AudioServiceTest {

    private lateinit var server: StandInServer
    private lateinit var service: ServiceController<AudioService>

    @Before
    fun setUp() {
        server = StandInServer.start(0)
        service = Robolectric.buildService(AudioService::class.java, Intent()).create()
    }

    @After
    fun tearDown() {
        service.destroy()
        server.stop()
    }

    @Test
    fun playerConnectsToTheServiceThatPlaysTheArticleTrack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val json = URL(server.baseUrl() + "media/track/article/a1011-1").readText()
        val track = Gson().fromJson(json, MediaTrack::class.java)
        // The app's one track lookup, as the graph injected it into the service.
        val trackLookup = service.get().trackListManager
        trackLookup.setPairs(listOf(Article(id = "a1011-1") to track))
        // The system binds the browser to the service it created, for this app's own uid.
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AudioService::class.java),
            service.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)),
        )
        val player = AudioPlayerImpl(app, app.getSharedPreferences("AudioPreferences", Context.MODE_PRIVATE))

        player.onCreate()
        idleUntil { player.state.value.mediaController != null }

        // The player's controller is bound to the service's session, and the service finds the
        // track's segment that the stand-in server serves.
        assertEquals(service.get().sessionToken, player.state.value.mediaController!!.sessionToken)
        val segment = track.mediaFileSegments.single()
        assertEquals(segment, trackLookup.findSegmentById(segment.id.toString()))
        assertEquals(200, (URL(segment.url).openConnection() as java.net.HttpURLConnection).responseCode)
    }

    /** Runs the main looper until [done] or 10 s have gone by. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
