/*
 * Edit text that restyles itself from an LKTextStyle and shows or hides the soft keyboard. The
 * attribute constructors record whether the XML tag sets android:textColor, and in that case
 * setStyledText leaves the text colour alone. They also read a highlighted flag, which is only
 * stored. The one-argument constructor reads nothing, so colorOverridden stays false.
 */
package fr.dratetro.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;

import fr.dratetro.R;

import fr.dratetro.model.article.LKTextStyle;

public class LKEditTextNew extends androidx.appcompat.widget.AppCompatEditText {
    private boolean highlighted;
    /**
     * True when the layout sets android:textColor directly; style colours never overwrite it then.
     */
    private boolean colorOverridden = false;

    public LKEditTextNew(Context context) {
        super(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TEXT_ATTRS, 0, 0);
        // Reads the raw attribute on the XML tag in the android namespace, so a colour that comes
        // only from a style or theme does not count.
        if (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") != null) {
            colorOverridden = true;
        }
        try {
            // Index 1 of R.styleable.TEXT_ATTRS, false when absent. setHighlighted only stores
            // the flag.
            highlighted = typedArray.getBoolean(1, false);
        } finally {
            typedArray.recycle();
        }
        setHighlighted(highlighted);
    }

    /**
     * Asks the input method manager to hide the keyboard for this view's window; the 0 flag adds
     * no hide conditions.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * style.textColor must be a string Color.parseColor accepts, such as "#RRGGBB", or this
     * throws. lineHeight is treated as the full line height here: its difference from fontSize
     * becomes extra spacing. For example, lineHeight 20 with fontSize 16 adds 4, which
     * setLineSpacing takes as pixels.
     */
    public void setStyledText(Context context, String text, LKTextStyle style) {
        if (text == null) return;
        setText(text);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize);
        setAllCaps(style.uppercase);
        if (!colorOverridden) {
            setTextColor(Color.parseColor(style.textColor));
        }
        String fontName = style.fontName;
        if (fontName != null) {
            setTypeface(FontManager.getTypeface(context, fontName));
        }
        setLetterSpacing(style.letterSpacing);
        if (style.underline) {
            setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        if (style.lineHeight != 0) {
            setLineSpacing(style.lineHeight - style.fontSize, 1);
        }
    }

    /**
     * SHOW_IMPLICIT is a soft request that the input method may ignore, and the view normally
     * needs focus for it to take effect.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public LKEditTextNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public LKEditTextNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }
}
