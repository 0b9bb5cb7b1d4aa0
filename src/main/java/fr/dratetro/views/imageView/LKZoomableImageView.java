/*
 * Shows an image that can be pinch-zoomed or double-tapped between 1x and 2x of its fitted size,
 * dragged while enlarged, and reports vertical flings as swipes while not zoomed. One Matrix holds
 * the whole image transform: fitToView, run on every measure, scales the drawable to fit and
 * centres it, and records the margins the later clamping uses. Touches go through onTouch, which
 * feeds the scale and gesture detectors first; their callbacks call applyScale, which multiplies
 * the matrix and pulls the image back inside its limits. onTouch then pans by clamped deltas and
 * writes the matrix back to the view.
 */
package fr.dratetro.views.imageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import fr.dratetro.model.article.LKArticleImage;

public class LKZoomableImageView extends LKImageView implements View.OnTouchListener {

    /**
     * Called on vertical flings only while the image is not zoomed.
     */
    public interface OnSwipeListener {
        void onSwipeUp();
        void onSwipeDown();
    }

    // Matrix used to pan and zoom image
    private final Matrix matrix = new Matrix();

    // Last touch point of the user (finger)
    private final PointF lastTouch = new PointF();

    // The point move started from
    private final PointF startTouch = new PointF();

    // Scale boundaries
    private final float minScale = 1f;
    /**
     * Both bounds are relative to the fitted size, so 2f means twice the fitted image.
     */
    private final float maxScale = 2f;
    /**
     * Multiplier over the fitted scale, kept between minScale and maxScale by applyScale.
     */
    private float currentScale = 1f;

    // Scale detector for pinch zoom gesture
    private final ScaleGestureDetector scaleDetector;

    // Gesture detector for double tap and fling
    private final GestureDetector gestureDetector;

    // Image view size
    private float viewWidth;
    /**
     * Taken from the measure specs in onMeasure and used as the bounds for fitting and clamping.
     */
    private float viewHeight;

    // Size of the view at the last fit
    float prevViewWidth;
    float prevViewHeight;

    // Image real size
    private float imageWidth;
    private float imageHeight;

    // Image size scaled to fit ImageView
    private float scaledWidth;
    /**
     * Size of the fitted image at 1x, worked out in fitToView as the view size minus both margins.
     */
    private float scaledHeight;

    // Offset of the fitted image inside the view along x and y
    private float offsetX;
    /**
     * Empty margin on each side of the fitted, centred image.
     */
    private float offsetY;

    // Maximum offset (position) to keep image within bounds
    private float maxOffsetX;
    /**
     * Translation may range from -maxOffset to 0 on each axis so the image edges stay at or beyond
     * the view edges.
     */
    private float maxOffsetY;

    // Touch scroll modes
    private final int NONE = 0;
    private final int DRAG = 1;
    private final int ZOOM = 2;
    private int touchMode = NONE; // current touch mode

    /**
     * Scratch array that receives the nine matrix entries whenever the current translation is
     * read.
     */
    private final float[] matrixValues;

    // Flag is set when detected zoom in or out, used to block swipe gesture when image is scaled
    private Boolean zoomed = false;

    // Swipe event listener
    public OnSwipeListener listener;

    /**
     * The MATRIX scale type is required for setImageMatrix to take effect; the (1,1) translation
     * stays until fitToView finds a drawable with a size and replaces it with setScale.
     */
    public LKZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
        matrix.setTranslate(1f, 1f);
        matrixValues = new float[9];
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
    }

    // Listens for pinch-to-zoom scale gestures
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Returns true, so the detector treats the factor as used and reports the next one
         * relative to this event.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return applyScale(detector.getScaleFactor(),
                             detector.getFocusX(),
                             detector.getFocusY());
        }

        /**
         * ZOOM mode lets ACTION_MOVE pan during a pinch even at 1x.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = ZOOM;
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Flings that are more horizontal than vertical, shorter than 100 px vertically or slower
         * than 100 px/s vertically are ignored. Example: dX 20, dY -300 and velocityY -1500 count
         * as a swipe up, since y grows downward.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            float dY = e2.getY() - e1.getY();
            float dX = e2.getX() - e1.getX();

            if (Math.abs(dX) > Math.abs(dY) || Math.abs(dY) <= 100 || Math.abs(velocityY) <= 100) {
                return true;
            }

            if (dY > 0) {
                notifySwipeDown();
            } else {
                notifySwipeUp();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            float x = e.getX();
            float y = e.getY();

            // A double tap while zoomed returns the image to the fitted 1x state, which lets
            // swipes fire again.
            if (zoomed) {
                currentScale = minScale;
                zoomed = false;
                fitToView();
                return true;
            }

            // Away from a zoomed state, only taps inside the band the fitted image covers zoom in,
            // doubling around the tap point.
            if (canPanY(x, y)) {
                return applyScale(2f, x, y);
            }

            return true;
        }

        /**
         * onTouch runs the detectors before its own switch, so on ACTION_DOWN this ZOOM is at once
         * replaced by DRAG.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            touchMode = ZOOM;
            return true;
        }
    }

    /**
     * Multiplies currentScale by the factor, clamps it into [1, 2] and recomputes the factor so
     * the matrix lands exactly on the bound. Example: at 1.8 a factor of 1.25 gives 2.25, clamped
     * to 2, so the factor becomes 2 / 1.8, about 1.11. Reaching 1 clears zoomed.
     */
    private Boolean applyScale(float scaleFactor, float scaleX, float scaleY) {

        float preScale = currentScale;
        currentScale *= scaleFactor;
        zoomed = true;

        if (currentScale >= maxScale) {
            currentScale = maxScale;
            scaleFactor = maxScale / preScale;
        } else if (currentScale <= minScale) {
            currentScale = minScale;
            scaleFactor = minScale / preScale;
            zoomed = false;
        }

        // Example: a view 1000 wide with offsetX 100 at scale 2 gives 2000 - 1000 - 400 = 600, so
        // x may range from -600 to 0 for the 1600-wide image.
        maxOffsetX = (viewWidth * currentScale) - viewWidth - ((offsetX * 2f) * currentScale);
        maxOffsetY = (viewHeight * currentScale) - viewHeight - ((offsetY * 2f) * currentScale);


        // While either side still fits inside the view, scaling is about the view centre, so that
        // side stays centred; when shrinking, only the overflowing axis is pulled back into range.
        if (scaledWidth * currentScale <= viewWidth || scaledHeight * currentScale <= viewHeight) {

            // Zoom image around the view center
            matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2f, viewHeight / 2f);

            if (scaleFactor < 1) {
                // Check negative offset edge
                matrix.getValues(matrixValues);
                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];

                if (scaleFactor < 1) {
                    if (Math.round(scaledWidth * currentScale) < viewWidth) {
                        if (y < -maxOffsetY) {
                            matrix.postTranslate(0f, -(y + maxOffsetY));
                        } else if (y > 0) {
                            matrix.postTranslate(0f, -y);
                        }
                    } else {
                        if (x < -maxOffsetX) {
                            matrix.postTranslate(-(x + maxOffsetX), 0f);
                        } else if (x > 0) {
                            matrix.postTranslate(-x, 0f);
                        }
                    }
                }
            }
        } else {

            // Zoom image to current touch point (scale first)
            matrix.postScale(scaleFactor, scaleFactor, scaleX, scaleY);

            // Check negative offset edge
            matrix.getValues(matrixValues);
            float x = matrixValues[Matrix.MTRANS_X];
            float y = matrixValues[Matrix.MTRANS_Y];

            if (scaleFactor < 1) {
                if (x < -maxOffsetX) {
                    matrix.postTranslate(-(x + maxOffsetX), 0f);
                } else if (x > 0) {
                    matrix.postTranslate(-x, 0f);
                }

                if (y < -maxOffsetY) {
                    matrix.postTranslate(0f, -(y + maxOffsetY));
                } else if (y > 0) {
                    matrix.postTranslate(0f, -y);
                }
            }
        }

        return true;
    }

    /**
     * True whenever zoomed; otherwise true only if y lies between the top and bottom margins of
     * the fitted image. Example: height 1000 and offsetY 200 accept 200 < y < 800.
     */
    private boolean canPanY(float x, float y) {

        if (zoomed)
            return true;

        return y > offsetY && y < viewHeight - offsetY;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec sizes are used as the view size, not the measured dimensions.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Every measure refits the image. setScale discards the current pan and zoom, and
        // currentScale returns to 1.
        fitToView();
    }

    /**
     * Fits the whole drawable with the smaller of the two axis ratios, centres it and resets zoom.
     * Example: view 1000x1500 and bitmap 2000x1000 give scale 0.5, an image 1000x500, offsetX 0,
     * offsetY 500, and maxOffsetY 1500 - 1500 - 1000 = -1000.
     */
    private void fitToView() {

        prevViewWidth = viewWidth;
        prevViewHeight = viewHeight;

        // Pushes the current matrix to the view even when the early returns below leave it
        // unfitted.
        setImageMatrix(matrix);

        Drawable d = getDrawable();

        // No drawable set
        if (d == null) {
            return;
        }

        // Keeps the ratios below from dividing by zero.
        if (d.getIntrinsicWidth() == 0 || d.getIntrinsicHeight() == 0) {
            return;
        }

        int bmWidth = d.getIntrinsicWidth();
        int bmHeight = d.getIntrinsicHeight();

        float scaleX = viewWidth / (float) bmWidth;
        float scaleY = viewHeight / (float) bmHeight;
        float scale =  Math.min(scaleX, scaleY);

        currentScale = minScale;
        zoomed = false;
        matrix.setScale(scale, scale);

        // Center the image
        float leftOverY = viewHeight - (scale * bmHeight);
        float leftOverX = viewWidth - (scale * bmWidth);
        offsetY = leftOverY / 2f;
        offsetX = leftOverX / 2f;
        matrix.postTranslate(offsetX, offsetY);

        // Because each offset is half the leftover space, these equal the drawable size times
        // scale.
        scaledWidth = viewWidth - (offsetX * 2);
        scaledHeight = viewHeight - (offsetY * 2);

        maxOffsetX = (viewWidth * currentScale) - viewWidth - ((offsetX * 2f) * currentScale);
        maxOffsetY = (viewHeight * currentScale) - viewHeight - ((offsetY * 2f) * currentScale);

        setImageMatrix(matrix);
    }

    /**
     * Every event reaches both detectors before the switch, and the current translation is read
     * afterwards so clamping sees any scale they applied. Returning true consumes all events.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        matrix.getValues(matrixValues);
        float x = matrixValues[Matrix.MTRANS_X];
        float y = matrixValues[Matrix.MTRANS_Y];

        // Current position
        PointF currentTouch = new PointF(event.getX(), event.getY());

        switch(event.getActionMasked()) {

            // Lifting one of several fingers stops panning until a new ACTION_DOWN or a detector
            // callback sets a mode again.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = NONE;
                break;

            // Resetting lastTouch keeps the next move from jumping by the distance since the old
            // reference point.
            case MotionEvent.ACTION_POINTER_DOWN:
                lastTouch.set(event.getX(), event.getY());
                startTouch.set(lastTouch);
                touchMode = ZOOM;
                break;

            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                startTouch.set(lastTouch);
                touchMode = DRAG;
                break;

            case MotionEvent.ACTION_MOVE:

                // && binds tighter than ||, so panning happens during a pinch at any scale, but a
                // one-finger drag pans only when enlarged.
                if (touchMode == ZOOM || touchMode == DRAG && currentScale > 1) {

                    float dx = currentTouch.x - lastTouch.x; // x translation for this drag
                    float dy = currentTouch.y - lastTouch.y; // y translation for this drag

                    // Rounding keeps sub-pixel differences from choosing the wrong branch below.
                    float scaledImageSizeWidth = Math.round(scaledWidth * currentScale);
                    float scaledImageSizeHeight = Math.round(scaledHeight * currentScale);

                    // Narrower than the view: x is locked and y is clamped into [-maxOffsetY, 0].
                    // Example: y -50 and dy +80 would give 30, so dy becomes 50 and the image
                    // stops at 0.
                    if (scaledImageSizeWidth < viewWidth) {
                        dx = 0;

                        if (y + dy > 0) {
                            dy = -y;
                        } else if (y + dy < -maxOffsetY) {
                            dy = -(y + maxOffsetY);
                        }

                    } else if (scaledImageSizeHeight < viewHeight) {
                        dy = 0;

                        if (x + dx > 0) {
                            dx = -x;
                        } else if (x + dx < -maxOffsetX) {
                            dx = -(x + maxOffsetX);
                        }

                    } else {

                        if (x + dx > 0) {
                            dx = -x;
                        } else if (x + dx < -maxOffsetX) {
                            dx = -(x + maxOffsetX);
                        }

                        if (y + dy > 0) {
                            dy = -y;
                        } else if (y + dy < -maxOffsetY) {
                            dy = -(y + maxOffsetY);
                        }
                    }

                    // Move image
                    matrix.postTranslate(dx, dy);
                    // Set the last touch location to the current
                    lastTouch.set(currentTouch.x, currentTouch.y);
                }

                break;

            // A release within 3 px of where the touch began counts as a click.
            case MotionEvent.ACTION_UP:
                touchMode = NONE;
                int xDiff = (int) Math.abs(currentTouch.x - startTouch.x);
                int yDiff = (int) Math.abs(currentTouch.y - startTouch.y);
                if (xDiff < 3 && yDiff < 3) {
                    performClick();
                }
                break;
        }

        setImageMatrix(matrix);
        invalidate();

        return true;
    }

    /**
     * Once the drawable is ready, its intrinsic size is recorded and the background turns black;
     * returning false in both callbacks leaves Glide's default handling of the target in place.
     */
    @Override
    public void setArticleImage(LKArticleImage d)
    {
        loadImage(d, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Any drawable type is accepted; only its intrinsic size is read here.
                Drawable bitmapDrawable = resource;
                imageWidth = bitmapDrawable.getIntrinsicWidth();
                imageHeight = bitmapDrawable.getIntrinsicHeight();

                setBackgroundColor(Color.BLACK);
                return false;
            }
        }, null, false);
    }


    /**
     * Set the bitmap saving the real size (width, height)
     */
    @Override
    public void setImageBitmap(Bitmap bmp) {
        super.setImageBitmap(bmp);
        imageWidth = bmp.getWidth();
        imageHeight = bmp.getHeight();
    }

    /**
     * Suppressed while zoomed so a drag on an enlarged image does not count as a swipe; the same
     * holds for swipe down.
     */
    private void notifySwipeUp() {
        if (listener != null && !zoomed) {
            listener.onSwipeUp();
        }
    }

    private void notifySwipeDown() {
        if (listener != null && !zoomed) {
            listener.onSwipeDown();
        }
    }
}
