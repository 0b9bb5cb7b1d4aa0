package fr.dratetro.application

import android.app.Application
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager

/**
 * An application holding the app's own Dagger graph (DaggerApplicationComponent2), built as
 * Hilt_LKApplication builds it, for screen tests that need injection while LKApplication itself is
 * not in the build.
 */
class GraphTestApplication : Application(), GeneratedComponentManager<Any> {
    private val component: Any by lazy {
        DaggerApplicationComponent2.builder().applicationContextModule(ApplicationContextModule(this)).build()
    }

    override fun generatedComponent(): Any = component
}
