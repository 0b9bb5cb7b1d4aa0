package co.belrovel.android.collections.reader

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import co.belrovel.android.reader.ReaderFragmentListener

/**
 * Binds a cover page's root view to the reader holding the page (read through [parent] at each tap, as the page may
 * be attached later): a tap on the right half turns to the next page, on the left half to the previous one, as the
 * reader's page indicator shows them side by side.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.bindParent(parent: () -> Fragment?) {
    setOnTouchListener { view, event ->
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val reader = parent() as? ReaderFragmentListener
            if (event.x >= view.width / 2f) reader?.onNextPage() else reader?.onPreviousPage()
            view.performClick()
        }
        true
    }
}

/** The back cover's name for [bindParent]. */
fun View.setupWithParentFragment(parent: () -> Fragment?) = bindParent(parent)
