/*
 * Lets a CoordinatorLayout child be dragged horizontally and dismissed with a fling or a long
 * enough drag. onInterceptTouchEvent screens out gestures outside the child, creates the
 * ViewDragHelper on first use and hands events to it. dragCallback records the starting left,
 * limits movement to the allowed direction, fades the view as it moves and, on release, settles it
 * back or one width off-screen. SettleRunnable drives that settle frame by frame, then hides the
 * view and calls the listener.
 */
package fr.dratetro.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;
import androidx.core.view.ViewCompat;

public class SwipeDismissBehaviorNew<V extends View> extends CoordinatorLayout.Behavior<V> {
    private static final int SWIPE_DIRECTION_START_TO_END = 0;
    private static final int SWIPE_DIRECTION_END_TO_START = 1;
    private static final int SWIPE_DIRECTION_ANY = 2;

    private ViewDragHelper dragHelper;
    private float sensitivity = 0.0f;
    private boolean hasSensitivity;

    public void setSensitivity(float value) {
        sensitivity = value;
        hasSensitivity = true;
    }
    /**
     * Start and end fractions of the view width bound the fade of alpha from 1 to 0; inputs are
     * clamped to the range 0 to 1.
     */
    public void setStartAlphaFraction(float fraction) {
        startAlphaFraction = clampFloat(0f, fraction, 1f);
    }
    public void setEndAlphaFraction(float fraction) {
        endAlphaFraction = clampFloat(0f, fraction, 1f);
    }
    /**
     * Expects one of the SWIPE_DIRECTION constants; the default is SWIPE_DIRECTION_ANY.
     */
    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
    }
    /**
     * Fraction of the width that a release with zero velocity must have travelled to dismiss;
     * clamped to the range 0 to 1.
     */
    public void setDismissFraction(float fraction) {
        dismissFraction = clampFloat(0f, fraction, 1f);
    }
    public void setOnDismissListener(SwipeDismissBehaviorNew.OnDismissListener listener) {
        this.listener = listener;
    }
    /**
     * Returns 0, the ViewDragHelper idle state, until the helper is created by the first handled
     * gesture.
     */
    public int getDragState() {
        return dragHelper != null ? dragHelper.getViewDragState() : 0;
    }


    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, V child, MotionEvent event) {
        boolean dispatchEventToHelper = false;
        switch (event.getActionMasked()) {
            // Arrow cases don't fall through: a release that ends an ignored gesture only clears
            // the flag, while one that ends a tracked gesture still reaches the helper.
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (ignoreTouch) {
                    // We've been ignoring events so finish this gesture and set the flag to false
                    ignoreTouch = false;
                    return false;
                }
            }
            default -> {
                // Ignore the event if the child isn't currently being touched

                ignoreTouch = !coordinatorLayout.isPointInChildBounds(child, (int) event.getX(), (int) event.getY());
            }
        }
        if (!ignoreTouch) {
            dispatchEventToHelper = true;
        }

        if (dispatchEventToHelper) {
            // Created here because the helper needs the parent view.
            ensureDragHelper(coordinatorLayout);
            return dragHelper.shouldInterceptTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Consumes every event once the helper exists; before any gesture has been intercepted,
        // nothing is consumed.
        if (dragHelper != null) {
            dragHelper.processTouchEvent(event);
            return true;
        }
        return false;
    }


    /**
     * With these defaults the fade begins as soon as the view moves and reaches 0 at half the
     * width.
     */
    private float startAlphaFraction = 0f;
    private float endAlphaFraction = 0.5f;

    /**
     * Internal Callback implementation which watches for interactions on the View.
     */
    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        // Left edge at capture; the clamp range, the fade and the settle target are all measured
        // from it.
        private int startLeft;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any view offered is captured, and its position is sampled afresh on every capture.
            startLeft = child.getLeft();
            return true;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (listener != null) {
                listener.onDragStateChanged(state);
            }
        }

        // With width 400 and the default fractions, moving 100 px gives 1 - inverseLerp(0, 200,
        // 100) = 0.5 alpha, and 200 px or more gives 0.
        @Override
        public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
            // Fade out linearly with the horizontal distance from the start position, between the
            // start and end alpha fractions of the width
            child.setAlpha(SwipeDismissBehaviorNew.clampFloat(
                    0f,
                    1f - inverseLerp(child.getWidth() * startAlphaFraction,
                            child.getWidth() * endAlphaFraction, Math.abs(left - startLeft)),
                    1f
            ));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            final boolean isRtl = ViewCompat.getLayoutDirection(child) ==
                    ViewCompat.LAYOUT_DIRECTION_RTL;
            int min, max;

            // Allowed travel is one width from startLeft, one-sided for a fixed direction and
            // mirrored under RTL. In LTR with startLeft 0 and width 400, start-to-end allows 0 to
            // 400, end-to-start allows -400 to 0, and any allows -400 to 400.
            if (swipeDirection == SWIPE_DIRECTION_START_TO_END) {
                if (isRtl) {
                    min = startLeft - child.getWidth();
                    max = startLeft;
                } else {
                    min = startLeft;
                    max = startLeft + child.getWidth();
                }
            } else if (swipeDirection == SWIPE_DIRECTION_END_TO_START) {
                if (isRtl) {
                    min = startLeft;
                    max = startLeft + child.getWidth();
                } else {
                    min = startLeft - child.getWidth();
                    max = startLeft;
                }
            } else {
                min = startLeft - child.getWidth();
                max = startLeft + child.getWidth();
            }

            return SwipeDismissBehaviorNew.clampInt(min, left, max);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the current top so the view moves only horizontally.
            return child.getTop();
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            int target;
            boolean dismiss;
            final int width = child.getWidth();
            if (shouldDismiss(child, xvel)) {
                // A dismissal slides one full width past startLeft on the side where the view
                // currently sits, so a view left of its start goes further left.
                target = child.getLeft() < startLeft ? startLeft - width : startLeft + width;
                dismiss = true;
            } else {
                // Else, reset back to the original left (settle)
                target = startLeft;
                dismiss = false;
            }

            // A true result means the settle needs more frames, so the runnable drives it; false
            // means the view is already at its target.
            if (dragHelper.settleCapturedViewAt(target, child.getTop())) {
                ViewCompat.postOnAnimation(child, new SwipeDismissBehaviorNew.SettleRunnable(child, dismiss));
            } else if (dismiss) {
                // If the view isn't being settled and we're dismissing, notify the callback
                child.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onDismiss(child);
                }
            }
        }

        // A fling decides by its sign relative to the allowed direction, mirrored for RTL. A
        // release with no horizontal velocity dismisses by distance alone: width 400 and fraction
        // 0.5 give a 200 px threshold, so a view 250 px from its start is dismissed. The clamp has
        // already kept the view on the permitted side.
        private boolean shouldDismiss(View child, float xvel) {
            final boolean isRtl = ViewCompat.getLayoutDirection(child) ==
                    ViewCompat.LAYOUT_DIRECTION_RTL;
            if (xvel != 0f) {
                if (swipeDirection == SWIPE_DIRECTION_ANY) {
                    // We have no direction, so dismiss
                    return true;
                } else if (swipeDirection == SWIPE_DIRECTION_START_TO_END) {
                    // We only allow start-to-end swiping, so the fling needs to be in the start-to-end
                    // direction
                    return isRtl ? xvel < 0f : xvel > 0f;
                } else if (swipeDirection == SWIPE_DIRECTION_END_TO_START) {
                    // We only allow end-to-start swiping, so the fling needs to be in the end-to-start
                    // direction
                    return isRtl ? xvel > 0f : xvel < 0f;
                }
            } else {
                // If there is no movement on x, use the current location to decide
                final int distance = child.getLeft() - startLeft;

                final int thresholdDistance = Math.round(child.getWidth() * dismissFraction);
                return Math.abs(distance) >= thresholdDistance;
            }

            return false;
        }
    };

    private class SettleRunnable implements Runnable {
        private final View target;
        private final boolean dismiss;

        SettleRunnable(View view, boolean dismiss) {
            target = view;
            this.dismiss = dismiss;
        }

        @Override
        public void run() {
            // Each run advances the settle by one step; the view is hidden and the listener
            // notified only once settling has finished and the release chose dismissal.
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                // If the view is still settling, we repost this runnable
                ViewCompat.postOnAnimation(target, this);
            } else if (dismiss) {
                target.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onDismiss(target);
                }
            }
        }
    }

    private void ensureDragHelper(ViewGroup parent) {
        if (dragHelper == null) {
            // Sensitivity only takes effect if setSensitivity ran before this first creation,
            // since the helper is never rebuilt.
            dragHelper = hasSensitivity
                    ? ViewDragHelper.create(parent, sensitivity, dragCallback)
                    : ViewDragHelper.create(parent, dragCallback);
        }
    }

    public interface OnDismissListener {
        void onDismiss(View view);

        void onDragStateChanged(int state);
    }

    


    /**
     * Argument order is min, value, max.
     */
    private static float clampFloat(float min, float value, float max) {
        return Math.min(Math.max(min, value), max);
    }

    private static int clampInt(int min, int value, int max) {
        return Math.min(Math.max(min, value), max);
    }

    private int swipeDirection = SWIPE_DIRECTION_ANY;

    private OnDismissListener listener;
    /**
     * Recomputed from the event position on each intercepted event other than up or cancel; while
     * true, events are not passed to the helper.
     */
    private boolean ignoreTouch;

    private float dismissFraction = 0.5f;

    /**
     * Gives the position of value between start and end as an unclamped fraction, 0 at start and 1
     * at end; callers clamp the result.
     */
    private static float inverseLerp(float start, float end, float value) {
        return (value - start) / (end - start);
    }
}
