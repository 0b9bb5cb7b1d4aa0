/*
 * Holds flow-source names as FlowSourceName singletons; readers of one property share one
 * instance, so identity comparisons match.
 */
package app.analytics

object FlowSources {
    private val collectionSelection = FlowSourceName("CollectionSelection")
    val seeAll = FlowSourceName("SeeAll")
    private val settings = FlowSourceName("Settings")
    val evnoNoBanner = FlowSourceName("EvnoNoBanner")
    private val registration = FlowSourceName("Registration")
    val user = FlowSourceName("User")
    val automatic = FlowSourceName("Automatic")
}
