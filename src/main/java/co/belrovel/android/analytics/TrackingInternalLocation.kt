package co.belrovel.android.analytics

import co.belrovel.android.models.OptInType

/** The InternalLocation values of the opt-in events: the page an event comes from, as the opt-in view models send it. */
object TrackingInternalLocation {
    val NEWSLETTER: String = OptInType.NEWSLETTERS.type
}
