/*
 * Handles taps on the fragment's action toast: a secondary click fades it out and clears the
 * fragment's reference, and a primary click does nothing.
 */
package fr.dratetro.useCases.searchRoot.categoriesNew

import android.view.View
import fr.dratetro.views.LKToastView

class ToastTouchListener(
    private val toastView: LKToastView,
    private val fragment: CNIssuesPagerFragment
) : LKToastView.ToastClickListener {

    override fun onSecondaryClick(view: View) {
        toastView.fadeOut()
        fragment.viewActionToastView = null
    }

    override fun onPrimaryClick(view: View) {
    }
}
