/*
 * A RelativeLayout whose content comes from the separator layout resource, inflated into itself by
 * every constructor. It adds no drawing or logic of its own.
 */
package fr.dratetro.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import fr.dratetro.R;

public class LKSeparator extends RelativeLayout
{
    public LKSeparator(Context context)
    {
        super(context);
        inflateLayout();
    }

    /**
     * Passing this as the root attaches the inflated views as children of this layout, once per
     * instance.
     */
    private void inflateLayout()
    {
        View.inflate(getContext(), R.layout.separator, this);
    }

    public LKSeparator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateLayout();
    }

    public LKSeparator(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    /**
     * The four-argument parent constructor is only present from API 21, hence the annotation.
     */
    @TargetApi(21)
    public LKSeparator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout();
    }
}
