package co.belrovel.android.audioplayback.media.service

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.player.PlayerCacheModule
import co.belrovel.android.audioplayback.media.MediaMetadataCompatMapper
import co.belrovel.android.audioplayback.player.AudioPlayerImpl
import co.belrovel.android.audioplayback.player.CacheDataSourceFactory
import co.belrovel.android.audioplayback.player.TrackLookup
import co.belrovel.android.audioplayback.player.UserAgentProvider
import co.belrovel.android.models.Article
import co.belrovel.android.models.ArticleImage
import co.belrovel.android.models.MediaTrack
import com.google.gson.Gson
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import java.net.URL
import stubserver.StandInServer

/**
 * The audio service as the player starts it (its service intent), driven through the session the
 * way the app's AudioPlayerImpl drives it: a track of the stand-in server is queued, played, then
 * paused.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = AudioServiceTest.TestApp::class)
class AudioServiceTest {

    /** Until the app's DI graph is in the build: injects the service as its module provides. */
    class TestApp : Application(), GeneratedComponentManager<Any> {
        val trackLookup = TrackLookup()
        private val graph = Graph(this)
        override fun generatedComponent(): Any = graph
    }

    class Graph(private val app: TestApp) : GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        ServiceComponentBuilder, ServiceComponent, AudioServiceInjector {
        override fun serviceComponentBuilder(): ServiceComponentBuilder = this
        override fun service(service: Service): ServiceComponentBuilder = this
        override fun build(): ServiceComponent = this
        override fun injectAudioService(audioService: AudioService) {
            val cache = PlayerCacheModule.provideDownloadCache(app, PlayerCacheModule.provideDatabaseProvider(app))
            audioService.trackListManager = app.trackLookup
            audioService.cacheDataSourceFactory = CacheDataSourceFactory(
                cache, PlayerCacheModule.provideDefaultDataSourceFactory(app, UserAgentProvider(app)),
            )
        }
    }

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
    fun playsThenPausesAnArticleTrack() {
        val app = ApplicationProvider.getApplicationContext<TestApp>()
        val json = URL(server.baseUrl() + "media/track/article/a1011-1").readText()
        val track = Gson().fromJson(json, MediaTrack::class.java)
        val article = Article(id = "a1011-1", primeImage = ArticleImage(url = server.baseUrl() + "media/articles/a1011-1.png"))
        app.trackLookup.setPairs(listOf(article to track))
        // The system binds the browser to the service it created, for this app's own uid.
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AudioService::class.java),
            service.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)),
        )
        val player = AudioPlayerImpl(app, app.getSharedPreferences("AudioPreferences", Context.MODE_PRIVATE))
        player.onCreate()
        idleUntil { player.state.value.mediaController != null }
        val controller = player.state.value.mediaController!!

        val loading = MainScope().launch {
            player.loadTracks(MediaMetadataCompatMapper(app).transform(listOf(article to track)), listOf(track))
        }
        idleUntil { loading.isCompleted }
        assertEquals(track.mediaFileSegments[0].id.toString(), controller.queue.single().description.mediaId)

        // Preparing the queue makes the session send "prepared", on which the player plays.
        idleUntil { controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.playbackState?.state)
        assertTrue(player.isPlaying)
        player.pause()
        idleUntil { controller.playbackState?.state == PlaybackStateCompat.STATE_PAUSED }
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.playbackState?.state)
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
