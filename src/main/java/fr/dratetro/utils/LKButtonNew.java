/*
 * Android button that styles itself from a size preset and a colour type, both read as integers
 * from its XML attributes. The attribute constructors read the size (index 0) and type (index 1)
 * from R.styleable.BUTTON_ATTRS, then call setupSize before setupType, so a type's padding wins
 * over the size preset's padding. setupSize builds an LKTextStyle and sends it through
 * setStyledText, then sets the height and padding. setEnabled later reads the stored buttonType to
 * recolour secondary buttons. A missing or unknown size or type throws from the constructor, so
 * inflating from XML needs both attributes.
 */
package fr.dratetro.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;


import fr.dratetro.R;
import fr.dratetro.model.article.LKTextStyle;

public class LKButtonNew extends androidx.appcompat.widget.AppCompatButton {

    /**
     * Kept so the setup methods and setEnabled can resolve colours, drawables and dp sizes.
     */
    private final Context context;
    /**
     * Set only from the XML attribute: setupType's parameter is not stored here. setEnabled
     * compares this value with TYPE_SECONDARY.
     */
    private int buttonType;
    /**
     * Size code read from XML and passed to setupSize; nothing reads it afterwards.
     */
    private int buttonSize;

    /**
     * Code-only constructor: it reads no attributes and applies no size or type preset, so
     * buttonType stays 0.
     */
    public LKButtonNew(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A null text returns before anything changes, so the style is then ignored. The font size is
     * taken as sp, and the typeface is changed only when a font name is given. A non-zero
     * lineHeight is converted from sp to px and passed as extra spacing between lines, with
     * multiplier 1.
     */
    public void setStyledText(Context context, String text, LKTextStyle style) {
        if (text == null) return;
        setText(text);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize);
        setAllCaps(style.uppercase);
        String fontName = style.fontName;
        if (fontName != null) {
            setTypeface(FontManager.getTypeface(context, fontName));
        }
        setLetterSpacing(style.letterSpacing);
        if (style.underline) {
            // ORs the flag onto the current paint flags, so earlier flags survive. A later call
            // with underline false leaves the underline in place, because this method never clears
            // it.
            setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        if (style.lineHeight != 0) {
            setLineSpacing(AppUtils.spToPx(style.lineHeight, context), 1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Rect bounds = new Rect();
        Rect iconBounds = new Rect();

        // Unchanged bounds skip the icon work below; the super call above has already run either
        // way.
        if (!changed) {
            return;
        }
        CharSequence text = getText();
        // Empty or null text gives empty bounds instead of calling getTextBounds on a zero-length
        // range.
        if (!TextUtils.isEmpty(text)) {
            TextPaint textPaint = getPaint();
            textPaint.getTextBounds(text.toString(), 0, text.length(), bounds);
        } else {
            bounds.setEmpty();
        }
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        Drawable[] drawables = getCompoundDrawables();

        // Icons are laid out in the following order: left, top, right, bottom. We only support
        // left and right.
        if (drawables[0] != null) {
            // copyBounds writes into the single iconBounds Rect, which the right-icon branch below
            // overwrites before using it, so the left icon's values do not carry over.
            drawables[0].copyBounds(iconBounds);
            iconBounds.offset(0, 0);
            drawables[0].setBounds(iconBounds);
        }

        if (drawables[2] != null) {
            drawables[2].copyBounds(iconBounds);
            iconBounds.offset(0, 0);
            drawables[2].setBounds(iconBounds);
        }
    }

    /**
     * On top of the normal enabled state, a secondary-type button switches between its disabled
     * and normal text colours. Other types keep whatever text colour setupType gave them.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (buttonType == TYPE_SECONDARY) {
            int textColor = !enabled ? context.getResources().getColor(R.color.button_secondary_text_disabled) :
                    context.getResources().getColor(R.color.button_secondary_text);
            setTextColor(textColor);
        }
    }

    /**
     * Puts the drawable on the start side (left in left-to-right layouts) at its intrinsic size.
     * Because the other slots are passed as null, any top, end and bottom drawables are cleared.
     */
    public void setIcon(Drawable drawable) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * First zeroes both View's and TextView's minimum width and height, so neither can push the
     * button past the preset height. Each size then applies bold text with a fixed size and letter
     * spacing to the current text, and sets a fixed height and equal left and right padding in dp.
     * SMALL and NORMAL also set the icon-to-text gap. Any other code throws, including the 0 that
     * an absent attribute gives.
     */
    public void setupSize(int buttonSize) {
        setMinimumWidth(0);
        setMinimumHeight(0);
        setMinWidth(0);
        setMinHeight(0);
        LKTextStyle style = LKTextStyle.defaultTextStyle();
        switch (buttonSize) {
            case SIZE_SMALL:
                style.fontName = "Soleil-Bold";
                style.uppercase = true;
                style.fontSize = 12;
                style.letterSpacing = -0.04f;
                // Reapplies the current text so only its style changes. setAllCaps changes how the
                // text is displayed, not the stored string.
                setStyledText(context, getText().toString(), style);
                // The cast drops any fraction of the converted pixel value.
                setHeight((int) AppUtils.dpToPx(36f, context));
                setPadding((int) AppUtils.dpToPx(15f, context), 0, (int) AppUtils.dpToPx(15f, context), 0);
                setCompoundDrawablePadding((int) AppUtils.dpToPx(8f, context));
                break;
            case SIZE_NORMAL:
                style.fontName = "Soleil-Bold";
                style.uppercase = true;
                style.fontSize = 10;
                style.letterSpacing = 0.05f;
                setStyledText(context, getText().toString(), style);
                setHeight((int) AppUtils.dpToPx(36f, context));
                setPadding((int) AppUtils.dpToPx(25f, context), 0, (int) AppUtils.dpToPx(25f, context), 0);
                setCompoundDrawablePadding((int) AppUtils.dpToPx(15f, context));
                break;
            case SIZE_LARGE:
                style.fontName = "Soleil-Bold";
                style.uppercase = true;
                style.fontSize = 13;
                style.letterSpacing = -0.0f;
                setStyledText(context, getText().toString(), style);
                setHeight((int) AppUtils.dpToPx(46f, context));
                setPadding((int) AppUtils.dpToPx(24f, context), 0, (int) AppUtils.dpToPx(24f, context), 0);
                break;
            case SIZE_EXTRA_LARGE:
                style.fontName = "Soleil-Bold";
                style.uppercase = true;
                style.fontSize = 14;
                style.letterSpacing = .02f;
                setStyledText(context, getText().toString(), style);
                setHeight((int) AppUtils.dpToPx(60f, context));
                setPadding((int) AppUtils.dpToPx(50f, context), 0, (int) AppUtils.dpToPx(50f, context), 0);
                break;
            case SIZE_HUGE:
                // HUGE uses a different font and leaves uppercase and letter spacing at the
                // default style's values. Its 46 dp height equals LARGE's.
                style.fontName = "source_sans3_semibold";
                style.fontSize = 16;
                setStyledText(context, getText().toString(), style);
                setHeight((int) AppUtils.dpToPx(46f, context));
                setPadding((int) AppUtils.dpToPx(50f, context), 0, (int) AppUtils.dpToPx(50f, context), 0);
                break;
            default:
                throw new RuntimeException("LKButtonNew requires lkButtonSize");
        }
    }

    /**
     * Sets the text colour and background for each type code without storing the code, so
     * buttonType keeps its XML value. A background drawable replaces any earlier one, while
     * TYPE_SETTINGS uses a transparent colour instead. An unknown code, including 0, throws.
     */
    public void setupType(int buttonType) {
        switch (buttonType) {
            case TYPE_PRIMARY:
                setTextColor(context.getResources().getColor(R.color.button_primary_text));
                setBackground(context.getResources().getDrawable(R.drawable.btn_primary_state_list));
                break;
            case TYPE_OUTLINE:
                setTextColor(context.getResources().getColor(R.color.color_text_primary_invert));
                setBackground(context.getResources().getDrawable(R.drawable.btn_outlined_state_list));
                break;
            case TYPE_DISABLE:
                setTextColor(context.getResources().getColor(R.color.content_ultraLightGrey));
                setBackground(context.getResources().getDrawable(R.drawable.btn_disable));
                break;
            case TYPE_WHITE:
                setTextColor(context.getResources().getColor(R.color.content_dark));
                setBackground(context.getResources().getDrawable(R.drawable.btn_white));
                break;
            case TYPE_SECONDARY:
                setTextColor(context.getResources().getColor(R.color.button_secondary_text));
                setBackground(context.getResources().getDrawable(R.drawable.btn_secondary_state_list));
                break;
            case TYPE_SETTINGS:
                setTextColor(context.getResources().getColor(R.color.content_dark));
                setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
                break;
            case TYPE_WHITE_W_ICON:
                setTextColor(context.getResources().getColor(R.color.content_dark));
                setBackground(context.getResources().getDrawable(R.drawable.btn_white_with_icon));
                // Overrides the horizontal padding set by setupSize with a dimension resource,
                // which is why setupSize must run first. getDimension returns pixels as a float,
                // and the cast truncates it.
                setPadding(
                        (int) context.getResources().getDimension(R.dimen.btn_extraLarge_icon_padding),
                        0,
                        (int) context.getResources().getDimension(R.dimen.btn_extraLarge_icon_padding),
                        0
                );
                break;
            default:
                throw new RuntimeException("LKButtonNew requires lkButtonType");
        }
    }

    // Button Type
    public static final int TYPE_PRIMARY = 1;
    /**
     * These values must match the integers read from index 1 of R.styleable.BUTTON_ATTRS.
     */
    public static final int TYPE_SECONDARY = 2;
    public static final int TYPE_WHITE = 3;
    public static final int TYPE_OUTLINE = 4;
    public static final int TYPE_DISABLE = 5;
    public static final int TYPE_WHITE_W_ICON = 7;
    public static final int TYPE_SETTINGS = 9;

    // Button Size
    public static final int SIZE_SMALL = 1;
    /**
     * Matched against the integer read from index 0 of R.styleable.BUTTON_ATTRS.
     */
    public static final int SIZE_NORMAL = 2;
    public static final int SIZE_LARGE = 3;
    public static final int SIZE_EXTRA_LARGE = 4;
    public static final int SIZE_HUGE = 5;

    /**
     * Both attributes default to 0 when absent, which makes setupSize throw.
     */
    public LKButtonNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray styledAttributes = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.BUTTON_ATTRS, 0, 0);

        try {
            buttonType = styledAttributes.getInteger(1, 0);
            buttonSize = styledAttributes.getInteger(0, 0);

        } finally {
            // Recycled in finally, even if reading fails, because the TypedArray is pooled and
            // must be returned.
            styledAttributes.recycle();
        }
        setupSize(buttonSize);
        setupType(buttonType);
        // Gravity, clickability and the press animation are set after styling. Passing null to
        // setStateListAnimator removes the default press animation, so pressing does not change
        // elevation.
        setGravity(Gravity.CENTER);
        setClickable(true);
        setStateListAnimator(null);
    }

    /**
     * Same steps as the two-argument constructor. defStyleAttr goes only to the superclass,
     * because the attributes here are read with no default style.
     */
    public LKButtonNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BUTTON_ATTRS, 0, 0);
        try {
            buttonType = styledAttributes.getInteger(1, 0);
            buttonSize = styledAttributes.getInteger(0, 0);
        } finally {
            styledAttributes.recycle();
        }
        setupSize(buttonSize);
        setupType(buttonType);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setStateListAnimator(null);
    }
}
