/*
 * Handles library toast clicks: the primary click does nothing, and the secondary click fades the
 * toast out and clears the fragment's reference.
 */
package fr.dratetro.useCases.library

import android.view.View

import fr.dratetro.views.LKToastView

class ToastViewClickListener(val toastView: LKToastView, val fragment: LKLibraryFragment) :
    LKToastView.ToastClickListener {
    override fun onPrimaryClick(v: View) {
    }

    override fun onSecondaryClick(v: View) {
        toastView.fadeOut()
        fragment.viewActionToastView = null
    }
}
