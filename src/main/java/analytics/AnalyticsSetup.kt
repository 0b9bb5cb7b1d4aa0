package analytics

import analytics3.AnalyticsManager
import android.app.Application
import app.di.providers.AnalyticsTrackersModule
import dagger.hilt.android.EntryPointAccessors

object AnalyticsSetup {
    /** Starts analytics at launch: the graph builds and initialises the Segment instance on first use, and hands it to [AnalyticsManager]. */
    fun setup(application: Application) {
        AnalyticsManager.analytics = EntryPointAccessors.fromApplication(application, AnalyticsTrackersModule.AnalyticsEntryPoint::class.java).analytics
    }
}
