/*
 * A ScrollView that forwards each scroll position change to a single optional listener. The
 * listener is set or read through the callback accessors and receives only the new horizontal and
 * vertical offsets.
 */
package fr.dratetro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class LKScrollView extends ScrollView
{
    /**
     * Only one listener is held; setting another replaces it, and null turns forwarding off.
     */
    private OnScrollChangedListener scrollCallback;

    public interface OnScrollChangedListener
    {
        void onScrolled(int l, int t);
    }

    public LKScrollView(Context context)
    {
        super(context);
    }

    public LKScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LKScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public OnScrollChangedListener getOnScrollChangedCallback()
    {
        return scrollCallback;
    }

    /**
     * The parent runs first, then the listener gets the new left and top offsets; the old offsets
     * are dropped.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null)
        {
            scrollCallback.onScrolled(l, t);
        }
    }

    @Override
    public boolean performClick()
    {
        return super.performClick();
    }

    public void setOnScrollChangedCallback(final OnScrollChangedListener scrollCallback)
    {
        this.scrollCallback = scrollCallback;
    }

}
