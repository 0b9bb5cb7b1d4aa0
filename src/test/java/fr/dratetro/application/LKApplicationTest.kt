package fr.dratetro.application

import android.app.UiModeManager
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.providers.HandlerModule
import co.belrovel.android.designsystem.theme.ThemeState
import co.belrovel.android.model.AppearanceChoice
import dagger.hilt.android.EntryPointAccessors
import fr.dratetro.activity.LKWebViewActivity
import fr.dratetro.utils.LKUserPreferences
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import timber.log.Timber

/**
 * App init: the manifest's application starts as Android starts it (its providers first), builds the
 * DI graph, starts the handler coordinator on the network, hands the process's foreground and
 * background to it, and applies the appearance chosen in the settings' DataStore.
 */
@RunWith(RobolectricTestRunner::class)
// A process of its own (a sandbox not shared with the other tests): ProcessLifecycleOwner and the
// app's preferences are set up once per process, by the first application that starts in it.
@Config(instrumentedPackages = ["fr.dratetro.application"])
class LKApplicationTest {

    @Test
    fun appStartsItsHandlersAndFollowsTheProcess() {
        val app = ApplicationProvider.getApplicationContext<LKApplication>()
        val logged = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                logged += message
            }
        }
        Logger.plant(tree)
        try {
            // The coordinator follows the default network from the start.
            val coordinator = EntryPointAccessors.fromApplication(app, HandlerModule.HandlerCoordinatorEntryPoint::class.java)
                .handlerCoordinator
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            shadowOf(connectivity).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
            assertTrue(runBlocking { coordinator.networkFlow.first() })

            // The first screen brings the process to the foreground (counted, not yet a return);
            // leaving it sends the process to the background; the next screen is a return.
            val first = openHelpScreen(app)
            assertEquals(0, LKUserPreferences.getAppOpeningCount())
            first.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            openHelpScreen(app)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("App backgrounded", "App foregrounded"), logged.filter { it.startsWith("App ") })

            // The appearance chosen in the settings applies to the whole app.
            runBlocking { app.dataStore.setAppearanceChoice(AppearanceChoice.NIGHT) }
            val uiMode = shadowOf(app.getSystemService(UiModeManager::class.java))
            repeat(100) {
                if (ThemeState.darkThemeOverride.value == true) return@repeat
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(true, ThemeState.darkThemeOverride.value)
            assertEquals(UiModeManager.MODE_NIGHT_YES, uiMode.applicationNightMode)
        } finally {
            Timber.uproot(tree)
        }
    }

    private fun openHelpScreen(app: LKApplication): ActivityController<LKWebViewActivity> {
        LKWebViewActivity.start(app, "https://newsapp.example/help")
        return Robolectric.buildActivity(LKWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }
}
