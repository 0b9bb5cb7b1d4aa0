/*
 * Dismisses its tips box on a swipe down, left or right and clears the fragment's tipsBoxView, so
 * showTipsBoxView later finds nothing to slide out; an upward swipe does nothing.
 */
package fr.dratetro.useCases.searchRoot

import fr.dratetro.useCases.common.LKTipsBoxView

class TipsBoxListener(
    private val tipsBoxView: LKTipsBoxView,
    private val fragment: SearchRootFragment,
) : LKTipsBoxView.SwipeListener {
    override fun onSwipeUp() {

    }

    override fun onSwipeDown() {
        tipsBoxView.slideOut()
        fragment.tipsBoxView = null
    }

    override fun onSwipeLeft() {
        tipsBoxView.slideOut()
        fragment.tipsBoxView = null
    }

    override fun onSwipeRight() {
        tipsBoxView.slideOut()
        fragment.tipsBoxView = null
    }
}
