/*
 * A TextView that applies a font named in its LKTextView styled attribute, looking the typeface up
 * through FontManager. Only the constructors that receive XML attributes run the font lookup.
 */
package fr.dratetro.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import fr.dratetro.R;

public class LKTextView extends TextView
{
    /**
     * Built from code with no attributes, so no custom font is applied.
     */
    public LKTextView(Context context)
    {
        super(context);
    }

    /**
     * Skipped in the layout editor; the typeface changes only when attribute index 0 holds a font
     * name, and the TypedArray is recycled before the lookup.
     */
    private void applyFont(Context context, AttributeSet attrs)
    {
        if (isInEditMode())
            return;

        TypedArray attributeSet = context.obtainStyledAttributes(attrs, R.styleable.LKTextView);
        String font = attributeSet.getString(0);
        attributeSet.recycle();

        if (font!= null)
            setTypeface(FontManager.getTypeface(context, font));
    }

    public LKTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        applyFont(context, attrs);
    }

    public LKTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyFont(context, attrs);
    }
}
