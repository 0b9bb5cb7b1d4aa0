package fr.dratetro.views.imageView;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

/**
 * ImageView scaled to fill its bounds and anchored at its top-left corner.
 *
 * The image is scaled so that it covers the whole view; the part that overflows
 * is cropped from the right or from the bottom.
 */
public class LKTopCropImageView extends LKImageView {

    public LKTopCropImageView(Context context) {
        super(context);
        // The matrix from updateScaleMatrix only takes effect with the MATRIX scale type, so every
        // constructor sets it.
        setScaleType(ScaleType.MATRIX);   //required
    }

    private void updateScaleMatrix() {
        Matrix matrix = getImageMatrix();
        int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int vheight = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale;

        if (getDrawable() != null)
        {
            int dwidth = getDrawable().getIntrinsicWidth();
            int dheight = getDrawable().getIntrinsicHeight();
            // Compares aspect ratios by cross-multiplying. A wider drawable scales to the height,
            // otherwise to the width, so the view is always covered. Example: a 200x100 drawable
            // in a 100x100 view gives scale 1, and 100 px are cropped on the right.
            if (dwidth * vheight > dheight * vwidth) {
                scale = (float) vheight / (float) dheight;
            } else {
                scale = (float) vwidth / (float) dwidth;
            }
        }
        else
            scale = 0;
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateScaleMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Runs before the new frame is applied, so the sizes read here are still the old ones.
        // onLayout recomputes with the new size.
        updateScaleMatrix();
        return super.setFrame(l, t, r, b);
    }

    public LKTopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public LKTopCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }
}
