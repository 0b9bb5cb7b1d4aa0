package fr.dratetro.useCases.searchRoot.categoriesNew

import fr.dratetro.useCases.common.LKTipsBoxView

/**
 * Swiping either way or closing dismisses the tips box and clears the fragment's reference; a
 * click does nothing.
 */
class TipsBoxSwipeListener(
    private val view: LKTipsBoxView,
    private val fragment: CNIssuesPagerFragment
) : LKTipsBoxView.SwipeListener {

    override fun onSwipeLeft() {
        view.slideOut()
        fragment.tipsBoxView = null
    }

    override fun onSwipeRight() {
        view.slideOut()
        fragment.tipsBoxView = null
    }

    // The built tips box reports vertical swipes too: a swipe up or down closes it.
    override fun onSwipeUp() = onClose()

    override fun onSwipeDown() = onClose()

    fun onClick() {
    }

    fun onClose() {
        view.slideOut()
        fragment.tipsBoxView = null
    }
}
