/*
 * Text view that styles itself through LKTextStyle from a numeric style id and a highlighted flag
 * read from XML. readAttributes also notes whether android:textColor or android:gravity is set. It
 * then applies the default style, then the highlight state, then gravity. Every text goes through
 * setText, which passes it to replaceBrandSpans, and applyTextStyle first turns HTML tags into
 * spaces. setHighlighted and setTextOverrideColor restyle the current text at once.
 */
package fr.dratetro.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.brand.BrandTextKt;


import co.belrovel.android.DimensExtKt;

import com.google.android.material.textview.MaterialTextView;

import fr.dratetro.R;
import fr.dratetro.model.article.LKTextStyle;

public class LKTextViewNew extends com.google.android.material.textview.MaterialTextView {
    /**
     * Style id from XML, used both for the default style and for the highlight font.
     */
    private int styleId;
    private boolean highlighted;
    /**
     * 0 uses the style's colour unless android:textColor is set; 1 forces the white content colour
     * and 2 the dark one. Any other value leaves the colour unchanged.
     */
    private int textOverrideColor;
    /**
     * True when the tag sets android:textColor, which blocks style colours while the override is
     * 0.
     */
    private boolean hasTextColor = false;
    /**
     * True when the tag sets android:gravity; in that case readAttributes only adds vertical
     * centring to it.
     */
    private boolean hasGravity = false;

    /**
     * Reads no attributes and applies no style. The fields keep their defaults until
     * setHighlighted, setTextOverrideColor or applyTextStyle is called.
     */
    public LKTextViewNew(Context context) {
        super(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TEXT_ATTRS, 0, 0);
        try {
            // Indexes 2, 1 and 0 of R.styleable.TEXT_ATTRS, each 0 or false when absent.
            styleId = typedArray.getInteger(2, 0);
            highlighted = typedArray.getBoolean(1, false);
            textOverrideColor = typedArray.getInteger(0, 0);
        } finally {
            typedArray.recycle();
        }
        if (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") != null) {
            hasTextColor = true;
        }
        if (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") != null) {
            hasGravity = true;
        }
        applyDefaultStyle(context, styleId);
        setHighlighted(highlighted);
        // Without XML gravity, the text is centred both ways. With it, CENTER_VERTICAL is ORed
        // into the existing value, so a start gravity becomes start and vertically centred.
        if (!hasGravity) {
            setGravity(Gravity.CENTER);
        } else {
            setGravity(getGravity() | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Swaps only the typeface, to the highlight font for the style id; size, colour and spacing
     * stay as last applied.
     */
    private void applyHighlightFont(Context context, int styleId) {
        applyFont(context, LKTextStyle.getHighlight(styleId));
    }

    private void applyFont(Context context, String fontName) {
        if (fontName != null) {
            setTypeface(FontManager.getTypeface(context, fontName));
        }
    }

    // Replaces every HTML tag with a space
    private String stripTags(String text) {
        if (text.isEmpty()) {
            return text;
        }
        // [^>]* stops at the first closing bracket, so "a<b>c</b>" becomes "a c ". A lone "<" with
        // no ">" after it is kept.
        return text.replaceAll("<[^>]*>", " ");
    }

    /**
     * Measures with the given width as an upper limit and no height limit, and returns the wrapped
     * height in pixels. This runs a real measure pass, so it replaces the view's current measured
     * size. The width is truncated to int.
     */
    public int measureHeight(float width) {
        measure(View.MeasureSpec.makeMeasureSpec((int) width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    /**
     * A null text returns early and applies nothing. A non-zero lineHeight is truncated to int,
     * converted through DimensExtKt.dpToPx and set as the whole line height, not as extra spacing.
     */
    public void applyTextStyle(Context context, String text, LKTextStyle style) {
        if (text == null) return;
        setText(stripTags(text));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize);
        setAllCaps(style.uppercase);
        int overrideColor = this.textOverrideColor;
        if (overrideColor == 2) {
            setTextColor(getResources().getColor(R.color.content_dark));
        } else if (overrideColor == 1) {
            setTextColor(getResources().getColor(R.color.content_white));
        } else if (overrideColor == 0 && !hasTextColor) {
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
            setLineHeight(DimensExtKt.dpToPx((int) style.lineHeight));
        }
    }

    public void applyDefaultStyle(Context context, int styleId) {
        LKTextStyle style = LKTextStyle.defaultTextStyle();
        style.setStyle(context, styleId);
        // Builds a fresh default style each time, so styles from earlier applyTextStyle calls are
        // replaced by the one for styleId.
        applyTextStyle(context, getText().toString(), style);
    }

    /**
     * Highlighting changes only the typeface. Clearing it reapplies the whole default style, which
     * also restores the normal font.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        if (highlighted) {
            applyHighlightFont(getContext(), styleId);
        } else {
            applyDefaultStyle(getContext(), styleId);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (text != null) {
            // Every non-null text passes through replaceBrandSpans, and null is passed on unchanged.
            super.setText(BrandTextKt.replaceBrandSpans(text), type);
        } else {
            super.setText(null, type);
        }
    }

    /**
     * Restyles at once so the new colour rule applies to the current text.
     */
    public void setTextOverrideColor(int value) {
        this.textOverrideColor = value;
        applyDefaultStyle(getContext(), styleId);
    }

    public LKTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public LKTextViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }
}
