/*
 * A Button that reads an optional font name from its LKButton styled attribute and, when one is
 * given, sets the typeface that FontManager returns for it; the layout editor skips this.
 */
package fr.dratetro.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import fr.dratetro.R;

public class LKButton extends Button
{
    public LKButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        if (isInEditMode())
            return ;

        // Index 0 is the first attribute of R.styleable.LKButton; the array is recycled as soon as
        // the string is read.
        TypedArray attributeSet = context.obtainStyledAttributes(attrs, R.styleable.LKButton);
        String font = attributeSet.getString(0);
        attributeSet.recycle();

        if (font != null)
            setTypeface(FontManager.getTypeface(context, font));
    }
}
