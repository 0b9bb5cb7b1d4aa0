/*
 * A primary tap fades out this toast and clears the fragment's viewActionToastView, so the next
 * toast has nothing to remove; a secondary tap does nothing.
 */
package fr.dratetro.useCases.searchRoot

import android.view.View
import fr.dratetro.views.LKToastView

class ToastListener(
    private val view: LKToastView,
    private val fragment: SearchRootFragment,
) : LKToastView.ToastClickListener{
    override fun onPrimaryClick(v: View) {
        view.fadeOut()
        fragment.viewActionToastView = null
    }

    override fun onSecondaryClick(v: View) {
    }
}
