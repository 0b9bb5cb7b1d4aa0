package fr.dratetro.useCases.library

import fr.dratetro.useCases.common.LKTipsBoxView

class TipsBoxSwipeListener(val tipsBoxView: LKTipsBoxView, val fragment: LKLibraryFragment) :
    LKTipsBoxView.SwipeListener {
    override fun onOpened() {

    }

    /**
     * Closing, swiping and timing out all end the same way: dismiss the box and clear the
     * fragment's reference so the next box starts clean.
     */
    override fun onClosed() {
        tipsBoxView.dismiss()
        fragment.tipsBoxView = null
    }

    override fun onSwiped() {
        tipsBoxView.dismiss()
        fragment.tipsBoxView = null
    }

    override fun onTimeout() {
        tipsBoxView.dismiss()
        fragment.tipsBoxView = null
    }
}
