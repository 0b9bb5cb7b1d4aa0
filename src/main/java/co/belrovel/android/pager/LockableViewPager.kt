/*
 * A ViewPager whose user swiping can be switched off at run time through swipeLocked. While it is
 * locked, the scroll check and both touch hooks return false without calling the superclass. The
 * pager then neither claims nor handles drags and reports that it cannot scroll horizontally.
 * setCurrentItem is not overridden.
 */
package co.belrovel.android.pager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class LockableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    var swipeLocked = false

    override fun canScrollHorizontally(direction: Int): Boolean {
        return !swipeLocked && super.canScrollHorizontally(direction)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return !swipeLocked && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return !swipeLocked && super.onTouchEvent(ev)
    }

}
