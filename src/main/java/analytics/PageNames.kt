package analytics

import fr.dratetro.application.AppConfigurator

/** The name of the page on screen, as the older purchase screens report it with their events. */
object PageNames {
    val currentPage: String
        get() = AppConfigurator.currentActivity?.get()?.javaClass?.simpleName.orEmpty()
}
