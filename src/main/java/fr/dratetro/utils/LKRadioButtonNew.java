/*
 * Radio button that hides the standard circle and shows a tinted check drawable at its right edge
 * instead. The one-argument constructor delegates with null attributes, so both constructors apply
 * the icon. Unlike the checkbox, it is also applied in the layout editor.
 */
package fr.dratetro.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.core.graphics.drawable.DrawableCompat;

import fr.dratetro.R;

public class LKRadioButtonNew extends AppCompatRadioButton {
    public LKRadioButtonNew(Context context) {
        this(context, null);
    }

    /**
     * attrs is not read, so the null passed by the one-argument constructor does no harm here.
     */
    private void setupCheckIcon(Context context, AttributeSet attrs) {
        setButtonDrawable(null);

        Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.radio_button_check));
        DrawableCompat.setTint(drawable, getResources().getColor(R.color.color_icon_active_invert, null));
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        setChecked(isChecked());
    }

    public LKRadioButtonNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupCheckIcon(context, attrs);
    }
}
