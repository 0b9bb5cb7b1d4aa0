/*
 * Checks that SwipeDismissBehaviorNew with swipe direction 1 dismisses its view on a leftward drag
 * only. banner() lays out a 400 by 100 CoordinatorLayout holding one child of the same size with
 * the behavior, whose listener stores the dismissed view in the field dismissed; swipe() sends a
 * drag through the parent and then runs the main looper. Both swipes act on one child: right
 * first, then left.
 */
package fr.dratetro.utils

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The sticky banner's swipe: end-to-start (direction 1) only, as CNStickyBannerView sets it. */
@RunWith(RobolectricTestRunner::class)
class SwipeDismissBehaviorNewTest {
    private var dismissed: View? = null

    private fun banner(): Pair<CoordinatorLayout, View> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = CoordinatorLayout(activity)
        val child = View(activity)
        val behavior = SwipeDismissBehaviorNew<View>()
        behavior.setSwipeDirection(1)
        behavior.setOnDismissListener(object : SwipeDismissBehaviorNew.OnDismissListener {
            override fun onDismiss(view: View?) { dismissed = view }
            override fun onDragStateChanged(state: Int) {}
        })
        parent.addView(child, CoordinatorLayout.LayoutParams(400, 100).apply { this.behavior = behavior })
        activity.setContentView(parent, ViewGroup.LayoutParams(400, 100))
        // Measuring and laying out by hand gives the child its bounds of 0..400 by 0..100 before
        // any touch, so the touch at x=200, y=50 falls inside it.
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 400, 100)
        return parent to child
    }

    /** Drags from x=200 by dx in ten steps of 10 ms and lets go. */
    private fun swipe(parent: CoordinatorLayout, dx: Float) {
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, t: Long) {
            val e = MotionEvent.obtain(start, start + t, action, x, 50f, 0)
            parent.dispatchTouchEvent(e)
            e.recycle()
        }
        send(MotionEvent.ACTION_DOWN, 200f, 0)
        // Each move adds a tenth of dx: for dx=-250, x runs 175, 150 and so on down to -50.
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, 200f + dx * i / 10, i * 10L)
        send(MotionEvent.ACTION_UP, 200f + dx, 110)
        // A hundred 16 ms steps, 1.6 s in all, let the settle animation end before the caller
        // asserts.
        repeat(100) { ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS) }
    }

    @Test
    fun aSwipeTowardTheStartDismissesTheBannerAndTheOtherWayItStays() {
        val (parent, child) = banner()
        swipe(parent, 250f)
        assertEquals(View.VISIBLE, child.visibility)
        assertNull(dismissed)
        assertEquals(0, child.left)

        swipe(parent, -250f)
        assertEquals(View.GONE, child.visibility)
        assertSame(child, dismissed)
    }
}
