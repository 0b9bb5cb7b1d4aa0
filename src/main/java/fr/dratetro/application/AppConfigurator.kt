package fr.dratetro.application

import fr.dratetro.BuildConfig
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import coroutines.errors.ExceptionHandlers
import fr.dratetro.utils.LKUserPreferences
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import localization.LokaliseManager
import logging.Logger

abstract class AppConfigurator : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set first so getInstance works for anything that runs later in this onCreate.
        sharedApplication = this
        config = this
        LokaliseManager.init(this)
        try {
            // A null versionName becomes an empty string. If the package lookup throws, appVersion
            // is never assigned, and getAppVersion then throws
            // UninitializedPropertyAccessException.
            appVersion = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
            appVersionCode = packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.logException(e)
        }
        // Reading buildType before this line has run throws, because the backing field is
        // lateinit.
        Companion.buildType = BuildType.PRODUCTION
        if (BuildConfig.BUILD_TYPE == "debug") {
            Companion.buildType = BuildType.DEBUG
        }
    }

    /**
     * SupervisorJob means a failing child does not cancel its siblings or the scope.
     */
    val applicationScope: CoroutineScope =
        CoroutineScope(Dispatchers.Default + SupervisorJob() + ExceptionHandlers.create())

    val buildType: BuildType
        get() {
            return Companion.buildType
        }

    /** The developer setting that fakes the smart-reading model is offered outside production builds only. */
    fun isFakeModelSmartAvailable(): Boolean = buildType != BuildType.PRODUCTION

    /** The older PDF reader's column reading (its developer setting), offered outside production builds only as the one above. */
    fun isColumnReadingAvailable(): Boolean = buildType != BuildType.PRODUCTION

    enum class BuildType {
        DEBUG,
        BETA,
        PRODUCTION
    }

    companion object {
        private lateinit var appVersion: String
        private var appVersionCode = 0
        lateinit var buildType: BuildType
            private set

        @JvmStatic
        lateinit var sharedApplication: AppConfigurator
            private set

        /** The application again, as the reader's model reads the build's settings from it. */
        lateinit var config: AppConfigurator

        @JvmField
        var currentActivity: WeakReference<Activity>? = null

        @JvmStatic
        fun getAppVersion(): String {
            return appVersion
        }

        @JvmStatic
        fun getVersionCode(): Int {
            return appVersionCode
        }

        @JvmStatic
        val isDebugBuild: Boolean
            get() {
                return false
            }

        @JvmStatic
        val isUserPreferencesMissing: Boolean
            get() {
                return !LKUserPreferences.isDevPanelEnabled()
            }

        @JvmStatic
        fun getInstance(): AppConfigurator {
            return sharedApplication
        }

        /** The same application under the names its callers reach it by. */
        val instance: AppConfigurator @JvmName("instanceRef") get() = sharedApplication
        val application: AppConfigurator get() = sharedApplication
        val applicationContext: AppConfigurator get() = sharedApplication
        val appContext: AppConfigurator get() = sharedApplication
        val sAppContext: AppConfigurator get() = sharedApplication

        @JvmStatic fun isDebug(): Boolean = isDebugBuild

        /** Screens that must be completed (partner legals) let back leave them only in debug builds. */
        fun isBackNavigationEnabled(): Boolean = buildType == BuildType.DEBUG
        fun isDebugMode(): Boolean = isDebugBuild

        @JvmStatic fun getVersionName(): String = getAppVersion()
        @JvmStatic fun getVersionCodeValue(): Int = getVersionCode()
    }
}
