package fr.dratetro.activity.home

import androidx.lifecycle.LifecycleOwner
import co.belrovel.android.analytics.AnalyticScreen

/**
 * A screen that tracks its analytics screen view itself once a lifecycle owner is registered
 * (written from its callers: AnalyticsDelegation, HomePageFragment, LKLibraryFragment).
 */
interface AnalyticsScreenProvider {
    val analyticsScreen: AnalyticScreen

    fun registerLifecycleOwner(owner: LifecycleOwner)
}
