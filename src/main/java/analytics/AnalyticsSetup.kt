package analytics

import android.app.Application
import app.di.providers.AnalyticsModule2
import dagger.hilt.android.EntryPointAccessors

object AnalyticsSetup {
    /** Starts analytics at launch: the graph builds and initialises the Segment instance on first use. */
    fun setup(application: Application) {
        EntryPointAccessors.fromApplication(application, AnalyticsModule2.AnalyticsEntryPoint::class.java).analytics
    }
}
