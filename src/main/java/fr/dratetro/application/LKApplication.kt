/*
 * Sets up the app process when it starts and forwards process and activity lifecycle changes to
 * the handler coordinator taken from Hilt. onCreate initializes remote config, crash reporting,
 * analytics, Braze, the security provider and the night-mode listener. After that, process start
 * and stop events from ProcessLifecycleOwner become onMoveToForeground and onMoveToBackground. A
 * single ActivityCallbacks tracks the resumed activity in AppConfigurator.currentActivity and
 * refreshes ThemeState. The coordinator field must be assigned in onCreate before any lifecycle or
 * configuration callback reaches it.
 */
package fr.dratetro.application

import fr.dratetro.BuildConfig
import analytics.AnalyticsSetup
import android.app.Activity
import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import appstartup.AppStartup
import co.belrovel.android.config.RemoteConfig
import co.belrovel.android.designsystem.theme.ThemeState
import co.belrovel.android.features.authentication.AuthenticationActivity
import co.belrovel.android.model.AppearanceChoice
import co.belrovel.android.preferences.PreferencesRepository
import co.belrovel.android.preferences.TypedSharedPreferences
import com.braze.BrazeActivityLifecycleCallbackListener
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import app.crashlytics.CrashlyticsLogger
import dagger.hilt.android.HiltAndroidApp
import app.debug.DumpHeapConfig
import fr.dratetro.useCases.splash.SplashScreenActivity
import fr.dratetro.useCases.splash.WelcomeScreenActivity
import fr.dratetro.utils.LKAdvertisingInfo
import fr.dratetro.utils.LKUserPreferences
import app.di.providers.HandlerModule.HandlerCoordinatorEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import localization.LokaliseManager
import dagger.hilt.android.EntryPointAccessors
import logging.Logger
import com.google.android.gms.security.ProviderInstaller
import app.tracking2.ScreenTracker
import java.lang.ref.WeakReference
import javax.inject.Inject

@HiltAndroidApp
class LKApplication : Hilt_LKApplication() {

    /**
     * Hilt fills this and dataStore during super.onCreate(), so they can only be read after that
     * call.
     */
    @Inject
    lateinit var userSharedPreferences: TypedSharedPreferences

    @Inject
    lateinit var dataStore: PreferencesRepository

    /**
     * Starts false so the first foreground at cold launch can be told apart from later returns.
     */
    private var hasMovedToForeground: Boolean = false

    private lateinit var handlerCoordinatorInterface: HandlerCoordinatorEntryPoint

    override fun onCreate() {
        super.onCreate()

        RemoteConfig.initRemoteConfig(BuildConfig.DEBUG)

        // Must run before any coordinator call here: the lateinit field would throw if onStarted,
        // a lifecycle event or a configuration change reached it first.
        handlerCoordinatorInterface = EntryPointAccessors.fromApplication(
            applicationContext,
            HandlerCoordinatorEntryPoint::class.java,
        )

        registerActivityLifecycleCallbacks(activityCallbacks)

        if (!AppConfigurator.isDebugBuild) {
            CrashlyticsLogger.setCollectionEnabled(true)
        } else {
            Logger.plant(Logger.Tree())
            AppStartup.setup(this)
        }

        // ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP after
        // the last one stops, so these mark the whole app moving between foreground and
        // background.
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver({ source, event -> onLifecycleEvent(this, source, event) }))

        AnalyticsSetup.setup(this)

        // The splash, authentication and welcome screens go to Braze's lifecycle listener as the
        // set of activities it leaves out; the fourth argument is null.
        val activitiesExcludedFromAutomaticIntegration = hashSetOf<Class<out Activity>>()
        activitiesExcludedFromAutomaticIntegration.add(SplashScreenActivity::class.java)
        activitiesExcludedFromAutomaticIntegration.add(AuthenticationActivity::class.java)
        activitiesExcludedFromAutomaticIntegration.add(WelcomeScreenActivity::class.java)
        registerActivityLifecycleCallbacks(
            BrazeActivityLifecycleCallbackListener(
                true,
                true,
                activitiesExcludedFromAutomaticIntegration,
                null,
            )
        )

        // Updates the Play Services security provider. Either failure is only logged, and startup
        // continues.
        try {
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            Logger.logException(e)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger.logException(e)
        }

        // A missing key is passed through as whatever getBoolean returns by default.
        DumpHeapConfig.setDumpHeapEnabled(userSharedPreferences.getBoolean("pref_key_leak_canary"))
        handlerCoordinatorInterface.handlerCoordinator.onStarted()

        if (AppConfigurator.isDebugBuild) {
            ScreenTracker.install(this)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The night-mode API used here exists only from Android 12. Older versions get no
            // system night-mode change from this collector.
            CoroutineScope(Dispatchers.Main).launch {
                // distinctUntilChanged skips repeated emissions of the same choice, so the system
                // night mode is set only when the user's choice actually changes.
                dataStore.appearanceChoice.distinctUntilChanged().collect { choice ->
                    val manager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                    when (choice) {
                        AppearanceChoice.AUTO -> {
                            // A null override lets the Compose theme follow the system, which
                            // matches MODE_NIGHT_AUTO.
                            ThemeState.darkThemeOverride.value = null
                            manager.setApplicationNightMode(UiModeManager.MODE_NIGHT_AUTO)
                        }
                        AppearanceChoice.LIGHT -> {
                            ThemeState.darkThemeOverride.value = false
                            manager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO)
                        }
                        AppearanceChoice.NIGHT -> {
                            ThemeState.darkThemeOverride.value = true
                            manager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Runs on every process ON_START. The locale is reapplied and the opening count goes up each
     * time.
     */
    private fun onMoveToForeground() {
        LokaliseManager.setLocale()
        applicationScope.launch { LKAdvertisingInfo.retrieveAdvertisingInfo(applicationContext) }
        LKUserPreferences.incrementAppOpeningCount()
        // Example: at cold launch the flag is false, so onForegrounded is skipped and the flag
        // becomes true. After going to the background and coming back, the flag is true and
        // onForegrounded runs.
        if (hasMovedToForeground) {
            handlerCoordinatorInterface.handlerCoordinator.onForegrounded()
        }
        hasMovedToForeground = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handlerCoordinatorInterface.handlerCoordinator.onConfigChanged(newConfig)
    }

    private fun onMoveToBackground() {
        handlerCoordinatorInterface.handlerCoordinator.onBackgrounded()
    }

    /**
     * A nested class with no reference to the application, so it looks up the coordinator through
     * the activity's application.
     */
    private class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            EntryPointAccessors.fromApplication(activity.application, HandlerCoordinatorEntryPoint::class.java)
                .handlerCoordinator.onScreenCreated()
        }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            // Rereads the system dark mode on every resume, because it may have changed while the
            // activity was away.
            ThemeState.darkTheme.value = ThemeState.isSystemInDarkTheme(activity)
            AppConfigurator.currentActivity = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {
            AppConfigurator.currentActivity?.let {
                // Android resumes the next activity before it stops the previous one. When A is
                // stopped after B has resumed, currentActivity already points to B, and this
                // identity check keeps it from being cleared.
                if (it.get() === activity) {
                    AppConfigurator.currentActivity = null
                }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        /**
         * One instance shared by the process and registered once in onCreate.
         */
        private val activityCallbacks = ActivityCallbacks()

        /** The application, the context that entry points are looked up from. */
        @JvmStatic
        fun getAppComponent(): Context = AppConfigurator.getInstance()

        /** The application, which holds the build type. */
        @JvmStatic
        fun getBuildConfig(): AppConfigurator = AppConfigurator.getInstance()

        /**
         * Handle a lifecycle change event.
         *
         * This method calls the appropriate handler method based on the event that occurred.
         *
         * @param source The event source, which is the component that triggered the event.
         * @param event  The [Lifecycle.Event] type.
         */
        private fun onLifecycleEvent(application: LKApplication, source: LifecycleOwner, event: Lifecycle.Event) {
            // All other events, such as ON_CREATE, ON_RESUME and ON_PAUSE, are ignored.
            when (event) {
                Lifecycle.Event.ON_START -> application.onMoveToForeground()
                Lifecycle.Event.ON_STOP -> application.onMoveToBackground()
                else -> {}
            }
        }
    }
}
