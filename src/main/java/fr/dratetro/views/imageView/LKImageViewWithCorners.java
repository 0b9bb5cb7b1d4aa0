/*
 * An LKImageView that clips its drawing to a rounded rectangle the size of the view, with the
 * corner radius taken from the popin_radius dimension. The rounding happens in onDraw by clipping
 * the canvas before the parent draws the image.
 */
package fr.dratetro.views.imageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import fr.dratetro.R;

public class LKImageViewWithCorners extends LKImageView {

    public LKImageViewWithCorners(Context context) {
        super(context);
    }

    /**
     * Replaces the inherited shaping step with no action, so the rounded corners here come only
     * from the clip in onDraw.
     */
    @Override
    public void applyShape()
    {

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // With no drawable or a zero-sized view nothing is drawn at all, not even what the parent
        // would draw.
        if (getDrawable() == null)
            return;
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float corners = getContext().getResources().getDimension(R.dimen.popin_radius);

        Path path = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.addRoundRect(rect, corners, corners, Path.Direction.CW);
        // The clip must be set before super.onDraw so the image is drawn inside the rounded
        // outline.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public LKImageViewWithCorners(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LKImageViewWithCorners(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
