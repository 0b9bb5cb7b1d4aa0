package fr.dratetro.useCases.library

import fr.dratetro.useCases.common.LKTipsBoxView

class TipsBoxSwipeListener(val tipsBoxView: LKTipsBoxView, val fragment: LKLibraryFragment) :
    LKTipsBoxView.SwipeListener {
    // The built box reports each swipe's direction: every one of them swipes the box away.
    override fun onSwipeDown() = onSwiped()

    override fun onSwipeLeft() = onSwiped()

    override fun onSwipeUp() = onSwiped()

    override fun onSwipeRight() = onSwiped()

    fun onOpened() {

    }

    /**
     * Closing, swiping and timing out all end the same way: dismiss the box and clear the
     * fragment's reference so the next box starts clean.
     */
    fun onClosed() {
        tipsBoxView.slideOut()
        fragment.tipsBoxView = null
    }

    fun onSwiped() {
        tipsBoxView.slideOut()
        fragment.tipsBoxView = null
    }

    fun onTimeout() {
        tipsBoxView.slideOut()
        fragment.tipsBoxView = null
    }
}
