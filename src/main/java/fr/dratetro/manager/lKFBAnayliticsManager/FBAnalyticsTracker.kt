package fr.dratetro.manager.lKFBAnayliticsManager

import android.content.Context
import analytics3.AnalyticsManager

/** The app events of the older purchase flow (an offer bought), tracked through the app's analytics under the state's label. */
class FBAnalyticsTracker private constructor() {

    fun track(state: LKFBAnalyticsState, price: Double?) {
        AnalyticsManager.trackEvent(state.toString(), mapOf("price" to price))
    }

    companion object {
        private val instance = FBAnalyticsTracker()

        @JvmStatic
        fun getInstance(context: Context?): FBAnalyticsTracker = instance
    }
}
