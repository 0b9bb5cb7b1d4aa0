package com.evdarix.onereader.feature.tts

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.test.core.app.ApplicationProvider
import com.evdarix.onereader.data.article.TextToPlayState
import com.google.android.material.button.MaterialButton
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.findClickable
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.onereader.CustomOneReaderArticlesActivity
import fr.dratetro.useCases.splash.SplashScreenActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import co.belrovel.android.networking.waitOnBothClocks

/**
 * Reading aloud from the article reader, for a subscriber who opened an article link from the launcher: the
 * listen button starts TTSForegroundService, whose text-to-speech player speaks the article's paragraphs in
 * order (Robolectric's engine) and ends the reading; tapped again while it speaks, it stops the reading.
 */
@RunWith(RobolectricTestRunner::class)
class TTSForegroundServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() { backend = StandInBackend(app) }

    @After
    fun tearDown() = backend.stop()

    /** The article reader the subscriber's article link opens, through the launcher. */
    private fun openReader(): Activity {
        runBlocking { backend.signIn("reader@example.com", "secret123") }
        backend.server.grantSubscription("reader@example.com")
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://articles.newsapp.example/a1011-1"))
            .setClassName(app, SplashScreenActivity::class.java.name)
        Robolectric.buildActivity(SplashScreenActivity::class.java, view).setup()
        var accept: SemanticsNode? = null
        waitFor { findClickable(app.getString(R.string.cookies_banner_accept)).also { accept = it } != null }
        accept!!.config[SemanticsActions.OnClick].action!!.invoke()
        Robolectric.buildActivity(RootActivity::class.java, waitForStarted(RootActivity::class.java.name)).setup()
        return Robolectric.buildActivity(CustomOneReaderArticlesActivity::class.java, waitForStarted(CustomOneReaderArticlesActivity::class.java.name)).setup().get()
    }

    private fun waitForStarted(name: String): Intent {
        var found: Intent? = null
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == name }?.also { found = it } != null }
        return found ?: throw AssertionError("$name not started")
    }

    /** Taps the reader's listen button and starts the service with what it sent, as the system does. */
    private fun tapListen(reader: Activity): TTSForegroundService {
        var button: View? = null
        waitFor { reader.findViewById<View>(R.id.listen_button)?.takeIf { it.isShown }.also { button = it } != null }
        button!!.performClick()
        // The root screen's audio player has started its own service before.
        val sent = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == TTSForegroundService::class.java.name }
        return Robolectric.buildService(TTSForegroundService::class.java, sent).create().startCommand(0, 1).get()
    }

    @Test
    fun listenButtonReadsTheArticleAloud() {
        val reader = openReader()
        val service = tapListen(reader)
        assertEquals(TextToPlayState.LOADING, TTSForegroundService.playState.value)
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        waitFor { TTSForegroundService.playState.value == TextToPlayState.COMPLETED }

        val spoken = engine.spokenTextList
        // The reader's paragraphs (title, subtitle, author, then the body's paragraphs), in order.
        assertEquals(
            listOf(
                "le budget voté au parlement.", "les députés ont adopté le budget après un long débat.", "stand-in newsroom.",
                "les députés ont adopté le budget après un long débat.",
                "stand-in text for local runs. stand-in text for local runs. stand-in text for local runs.",
            ),
            spoken,
        )
        assertEquals(TextToPlayState.COMPLETED, TTSForegroundService.playState.value)
        assertTrue(engine.isShutdown && shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun listenButtonStopsTheReadingWhileItSpeaks() {
        val reader = openReader()
        val service = tapListen(reader)
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        // Robolectric's engine speaks every paragraph as soon as the main looper runs: its tasks run one at a time until
        // the listen button offers to stop.
        val button = reader.findViewById<MaterialButton>(R.id.listen_button)!!
        fun offersStop() = button.icon?.let { shadowOf(it).createdFromResId } == R.drawable.listen_stop
        val until = System.currentTimeMillis() + 30_000
        while (!offersStop() && System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(TextToPlayState.STARTED, TTSForegroundService.playState.value)

        button.performClick()
        val stop = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == TTSForegroundService::class.java.name }
        service.onStartCommand(stop, 0, 2)
        waitFor { TTSForegroundService.playState.value == TextToPlayState.STOPPED }
        assertEquals(TextToPlayState.STOPPED, TTSForegroundService.playState.value)
        assertTrue(engine.isStopped && engine.isShutdown && shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun listenButtonEndsTheReadingWhenTheEngineCannotStart() {
        val reader = openReader()
        val service = tapListen(reader)
        assertEquals(TextToPlayState.LOADING, TTSForegroundService.playState.value)
        // The device's text-to-speech engine reports that it could not start.
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.ERROR)
        waitFor { TTSForegroundService.playState.value != TextToPlayState.LOADING }

        // The reading ends at once: nothing is spoken and the service stops.
        assertEquals(TextToPlayState.STOPPED, TTSForegroundService.playState.value)
        assertEquals(emptyList<String>(), engine.spokenTextList)
        assertTrue(engine.isShutdown && shadowOf(service).isStoppedBySelf)
    }

    /** Runs the main looper (its clock too: the splash waits 3 s) and the app's background work until [done] (30 s of each clock). */
    private fun waitFor(done: () -> Boolean) = waitOnBothClocks({ shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }, done)
}
