/*
 * A ViewPager whose swiping can be switched off at runtime: setEnableMode sets a flag that both
 * touch callbacks check before handing events to the standard ViewPager handling.
 */
package fr.dratetro.views.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LKViewPager extends ViewPager {
    /**
     * Starts true, so the pager swipes normally until setEnableMode(false) is called.
     */
    private boolean touchEnabled = true;


    public LKViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableMode(boolean enableMode) {
        touchEnabled = enableMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // only allow swiping between pages while enabled
        if (touchEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Not intercepting leaves events with the child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // only allow swiping between pages while enabled
        if (touchEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }
}
