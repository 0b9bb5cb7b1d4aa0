package sheet

import android.view.MotionEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Keeps the sheet still while a list inside it is touched, so the list scrolls instead of the
 * sheet being dragged; the touch itself is left to the list.
 */
class BottomSheetTouchListener(private val behavior: BottomSheetBehavior<*>) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> behavior.isDraggable = false
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> behavior.isDraggable = true
        }
        return false
    }
}
