/*
 * Checkbox that hides the standard box and shows a tinted check drawable at its right edge
 * instead. This setup runs only in the two attribute constructors and is skipped in the layout
 * editor. A box built with the one-argument constructor keeps the platform button.
 */
package fr.dratetro.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.core.graphics.drawable.DrawableCompat;

import fr.dratetro.R;

public class LKCheckBoxNew extends AppCompatCheckBox {
    public LKCheckBoxNew(Context context) {
        super(context);
    }

    /**
     * DrawableCompat.wrap lets the tint apply on older platforms as well. With LEFT gravity the
     * label sits on the left, apart from the check drawn at the right edge.
     */
    private void setupCheckIcon(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        setGravity(Gravity.LEFT);
        setButtonDrawable(null);
        Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.radio_button_check));
        DrawableCompat.setTint(drawable, getResources().getColor(R.color.color_icon_active_invert, null));
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        setChecked(isChecked());
    }

    public LKCheckBoxNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupCheckIcon(context, attrs);
    }

    public LKCheckBoxNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupCheckIcon(context, attrs);
    }
}
