package fr.dratetro.activity

import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import co.belrovel.android.offline.OfflineScreenFragment

/**
 * A screen that shows the app's offline screen (OfflineScreenFragment) over its content while the network is away
 * (written from its callers: HomePageFragment, LKFeedCountryFragment).
 */
interface OfflineViewHost {
    val offlineViewContainer: FragmentContainerView

    val offlineViewFragmentManager: FragmentManager

    fun displayOfflineView() {
        val manager = offlineViewFragmentManager
        if (manager.findFragmentByTag(OFFLINE_VIEW_TAG) != null) return
        manager.beginTransaction()
            .add(offlineViewContainer.id, OfflineScreenFragment(), OFFLINE_VIEW_TAG)
            .commitAllowingStateLoss()
    }

    fun hideOfflineView() {
        val manager = offlineViewFragmentManager
        val fragment = manager.findFragmentByTag(OFFLINE_VIEW_TAG) ?: return
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    companion object {
        const val OFFLINE_VIEW_TAG = "offlineView"
    }
}
