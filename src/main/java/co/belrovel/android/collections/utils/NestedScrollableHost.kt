/*
 * Lets a scrollable child sit inside a ViewPager2 and keep the drag while it can still scroll
 * along the pager's axis. Each intercepted touch event first looks up the nearest ViewPager2
 * ancestor. The down event records where the touch started. Later move events compare the drag
 * distance with the touch slop to decide whether ancestors may intercept. The view then returns
 * FrameLayout's own interception result.
 */
package co.belrovel.android.collections.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost(
  context: Context,
  attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
  /**
   * Distance in pixels that the scaled drag must exceed before a move event changes the
   * interception request.
   */
  private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
  /**
   * Set only on ACTION_DOWN, so move deltas are always measured from where the gesture began.
   */
  private var startX = 0f
  private var startY = 0f

  /**
   * Only the first child is consulted; with no children every scroll check returns false.
   */
  private val child: View? get() = if (childCount > 0) getChildAt(0) else null

  /**
   * Climbs the parent chain until a ViewPager2 appears, stopping at the first non-View parent;
   * null means touches are left untouched.
   */
  private val parentViewPager: ViewPager2?
    get() {
      var v: View? = parent as? View
      while (v != null && v !is ViewPager2) {
        v = v.parent as? View
      }
      return v as? ViewPager2
    }

  private fun canScrollInOrientation(
    orientation: Int,
    delta: Float,
  ): Boolean {
    // The sign is flipped, so a delta of -1 asks about direction 1 and a drag of +30 asks about
    // direction -1; a zero delta asks about direction 0.
    val direction = -delta.sign.toInt()

    // Any orientation value other than the two ViewPager2 constants throws.
    return when (orientation) {
      ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
      ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
      else -> throw IllegalArgumentException()
    }
  }

  private fun updateParentIntercept(event: MotionEvent) {
    val pager = parentViewPager ?: return

    val orientation = pager.orientation
    // Probing with -1 and 1 checks both scroll directions along the pager's axis before any
    // gesture data is used.
    val childCanScrollInSamePageDirection = canScrollInOrientation(orientation, -1f)
    val childCanScrollInOppositePageDirection = canScrollInOrientation(orientation, 1f)
    if (!childCanScrollInSamePageDirection && !childCanScrollInOppositePageDirection) {
      // Child cannot scroll in the pager's orientation
      return
    }

    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        startX = event.x
        startY = event.y

        // Keep the parent from intercepting the gesture while the child can scroll
        parent.requestDisallowInterceptTouchEvent(
          childCanScrollInSamePageDirection || childCanScrollInOppositePageDirection,
        )
      }

      MotionEvent.ACTION_MOVE -> {
        val dx = event.x - startX
        val dy = event.y - startY

        // Worked case for a horizontal pager: dx = 40 and dy = 10 scale to 20 and 10. With a slop
        // of 16, the check at 78 is false, so the child is asked about dx.
        val isVerticalOrientation = orientation == ViewPager2.ORIENTATION_HORIZONTAL

        val scaledDx = dx.absoluteValue * if (isVerticalOrientation) .5f else 1f
        val scaledDy = dy.absoluteValue * if (isVerticalOrientation) 1f else .5f

        if (scaledDx > touchSlop || scaledDy > touchSlop) {
          // True when the larger scaled component lies across the axis chosen on 72, and then
          // ancestors may take the gesture.
          if (isVerticalOrientation == (scaledDy > scaledDx)) {
            // Gesture is perpendicular to the pager: let the parent intercept
            parent.requestDisallowInterceptTouchEvent(false)
          } else {
            // Child can scroll in the direction of the swipe, and can disallow parent intercept
            if (canScrollInOrientation(orientation, if (isVerticalOrientation) dx else dy)) {
              parent.requestDisallowInterceptTouchEvent(true)
            } else {
              // Child cannot scroll any further: let the parent intercept
              parent.requestDisallowInterceptTouchEvent(false)
            }
          }
        }
      }
    }
  }

  /**
   * Runs on every event offered to this group, so the parent's permission is updated throughout
   * the gesture.
   */
  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    updateParentIntercept(event)
    return super.onInterceptTouchEvent(event)
  }
}
