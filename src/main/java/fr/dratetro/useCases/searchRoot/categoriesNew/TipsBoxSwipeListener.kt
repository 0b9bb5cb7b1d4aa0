package fr.dratetro.useCases.searchRoot.categoriesNew

import fr.dratetro.useCases.common.LKTipsBoxView

/**
 * Swiping either way or closing dismisses the tips box and clears the fragment's reference; a
 * click does nothing.
 */
class TipsBoxSwipeListener(
    private val view: LKTipsBoxView,
    private val fragment: CNIssuesPagerFragment
) : LKTipsBoxView.OnTipsBoxSwipeListener {

    override fun onSwipeLeft() {
        view.dismiss()
        fragment.tipsBoxView = null
    }

    override fun onSwipeRight() {
        view.dismiss()
        fragment.tipsBoxView = null
    }

    override fun onClick() {
    }

    override fun onClose() {
        view.dismiss()
        fragment.tipsBoxView = null
    }
}
