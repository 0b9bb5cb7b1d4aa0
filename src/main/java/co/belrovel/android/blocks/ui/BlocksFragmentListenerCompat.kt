package co.belrovel.android.blocks.ui

import co.belrovel.android.models.SkeletonType

/**
 * Lets the host show or hide a skeleton and react to network availability.
 */
interface BlocksFragmentListenerCompat {
    fun showSkeleton(skeletonType: SkeletonType)
    fun hideSkeleton()

    fun networkAvailableCallback()

    /** Shows the first block (the tab's reselection, the library root). */
    fun scrollToTop()
}
