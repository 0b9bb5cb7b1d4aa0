package fr.dratetro.reader.manager.issueDownload

import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import fr.dratetro.application.AppConfigurator
import fr.dratetro.application.DaggerApplicationComponent2

/**
 * The application for the download tests while LKApplication is not in the build: the app's base
 * application (AppConfigurator) with the app's own Dagger graph as its Hilt component, built as
 * Hilt_LKApplication builds it.
 */
class DownloadStoreTestApp : AppConfigurator(), GeneratedComponentManager<Any> {
    private val component: Any by lazy {
        DaggerApplicationComponent2.builder().applicationContextModule(ApplicationContextModule(this)).build()
    }

    override fun generatedComponent(): Any = component
}
