package fr.dratetro.activity

import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import co.belrovel.android.offline.OfflineScreenFragment

/**
 * A screen of the older generation that covers its content with the app's offline screen (OfflineScreenFragment) while
 * the network is gone (written from its hosts' calls: the country feed, the older home page).
 */
interface OfflineViewHost {
    val offlineViewContainer: FragmentContainerView
    val offlineViewFragmentManager: FragmentManager

    fun displayOfflineView() {
        if (offlineViewFragmentManager.findFragmentByTag(OFFLINE_VIEW_TAG) == null) {
            offlineViewFragmentManager.beginTransaction()
                .add(offlineViewContainer.id, OfflineScreenFragment(), OFFLINE_VIEW_TAG).commitAllowingStateLoss()
        }
    }

    fun hideOfflineView() {
        offlineViewFragmentManager.findFragmentByTag(OFFLINE_VIEW_TAG)?.let {
            offlineViewFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }
}

private const val OFFLINE_VIEW_TAG = "offline_view"
