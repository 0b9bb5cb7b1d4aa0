/*
 * Image view that fetches pictures through Glide, either from an article's local file or from a
 * URL that ImageUrlBuilder rewrites for the view's measured size, with an optional blur transform.
 * Public flags change the output. withShadow wraps bitmaps in a blurred glow in setImageBitmap.
 * circular makes onDraw paint bitmap or vector content as a circle cropped to the view width.
 * transparentBackground or circular removes the grey background. Constructors read the XML flag,
 * then initView sets the background and the optional oval clip.
 */
package fr.dratetro.views.imageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;


import fr.dratetro.R;
import fr.dratetro.application.AppConfigurator;
import fr.dratetro.model.article.LKArticleImage;

import images.ImageUrlBuilder;
import logging.Logger;

import java.io.File;

public class LKImageView extends AppCompatImageView
{
    private String imageUrl = null;
    /**
     * circular and transparentBackground are read by updateBackground, which in this class runs
     * only from initView. Changing them after construction does not change the background until
     * updateBackground runs again.
     */
    public Boolean transparentBackground = false;
    /**
     * Read when a URL request is built in loadImageWithOptions, so it must be set before loading.
     */
    public Boolean blurred = false;
    public Boolean circular = false;
    public Boolean withShadow = false;
    /** Set by LKRoundedImageView before applyShape: the view is then clipped to an oval. */
    protected Boolean rounded = false;

    public LKImageView(Context context)
    {
        super(context);
        initView();
    }

    public LKImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs);
        initView();

    }

    public LKImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initView();
    }

    /**
     * Draws the drawable at its intrinsic size into a new ARGB_8888 bitmap. Bitmap.createBitmap
     * throws when the intrinsic width or height is not positive. onDraw calls this for vector
     * drawables on every draw.
     */
    public static Bitmap drawableToBitmap(Context context, Drawable drawable)
    {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Scales so the shorter side equals dstSize, keeping the aspect ratio. It then centres the
     * result on a transparent square and keeps only the pixels inside a circle. Example: 200x100
     * into 50 gives factor 2 and a 100x50 bitmap drawn at (-25, 0), so the middle 50x50 survives.
     */
    public static Bitmap cropToCircle(Bitmap bitmap, int dstSize)
    {
        Bitmap desBitmap = bitmap;
        if(desBitmap.getWidth() != dstSize || desBitmap.getHeight() != dstSize)
        {
            float smallest = Math.min(desBitmap.getWidth(), desBitmap.getHeight());
            float factor =  smallest / dstSize;
            desBitmap = Bitmap.createScaledBitmap(desBitmap, (int)(desBitmap.getWidth() / factor), (int)(desBitmap.getHeight() / factor), false);
        }

        Bitmap output = Bitmap.createBitmap(dstSize, dstSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        // The circle is drawn first because SRC_IN keeps bitmap pixels only where this circle has
        // already set alpha. Anti-aliasing softens the edge.
        canvas.drawCircle(dstSize / 2 + 0.7f, dstSize / 2 + 0.7f, dstSize / 2 + 0.1f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(desBitmap, (dstSize - desBitmap.getWidth()) / 2, (dstSize - desBitmap.getHeight()) / 2, paint);

        return output;
    }

    /**
     * Warms Glide's cache for a URL built without crop or size. Integer.MIN_VALUE is Glide's
     * Target.SIZE_ORIGINAL, so no downscaling is requested. The DATA strategy, also used by
     * loadImageWithOptions, keeps the fetched source data on disk.
     */
    public static void preload(String url)
    {
        if (url == null || url.isEmpty())
            return;

        String coverUrl = ImageUrlBuilder.build(url, false, 0, 0);

        RequestBuilder<Drawable> requestBuilder = Glide.with(AppConfigurator.getSharedApplication())
                .load(coverUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .priority(Priority.NORMAL);
        requestBuilder.preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Defaults to false when the attribute is absent. It runs before initView, so updateBackground
     * sees the value.
     */
    private void readAttributes(Context context, AttributeSet attrs)
    {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LKImageView);
        Boolean transparent = attributes.getBoolean(0, false);
        attributes.recycle();
        this.transparentBackground = transparent;
    }

    /**
     * The OUTER blur mask yields an enlarged alpha-only glow plus its offset. The glow is copied
     * into a mutable ARGB_8888 bitmap, and the original is drawn at the negated offset so it sits
     * inside the glow. Null or recycled input is returned unchanged.
     */
    public Bitmap addShadow(Bitmap originalBitmap)
    {

        if(originalBitmap == null || originalBitmap.isRecycled())
            return originalBitmap;

        BlurMaskFilter blurFilter = new BlurMaskFilter(8, BlurMaskFilter.Blur.OUTER);
        Paint shadowPaint = new Paint();
        shadowPaint.setMaskFilter(blurFilter);

        int[] offsetXY = new int[2];
        Bitmap bmp = originalBitmap.extractAlpha(shadowPaint, offsetXY).copy(Bitmap.Config.ARGB_8888, true);
        bmp.setPremultiplied(true);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(originalBitmap, -offsetXY[0], -offsetXY[1], null);
        return bmp;
    }

    public void initView()
    {
        updateBackground();
        applyShape();
    }

    /**
     * The oval is computed from the view's current size each time the outline is queried, so it
     * follows resizes. Nothing happens while rounded is false.
     */
    public void applyShape()
    {
        if (rounded)
        {
            setOutlineProvider(new ViewOutlineProvider()
            {
                @Override
                public void getOutline(View view, Outline outline)
                {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            setClipToOutline(true);
        }
    }

    public void setArticleImage(LKArticleImage articleImage)
    {
        loadImage(articleImage, null, null, false);
    }

    /** An article's image: its downloaded file when there is one, else its URL. */
    public void loadImage(LKArticleImage articleImage, RequestListener<Drawable> imageRequestListener, ProgressBar progressBar, boolean shouldCrop)
    {
        if (articleImage == null)
            return;
        String localPath = articleImage.imageLocalPath();
        // The file branch ignores blurred, shouldCrop and the progress bar, and leaves imageUrl
        // unchanged. Only the URL branch goes through loadImageWithOptions.
        if (localPath != null && new File(localPath).exists())
        {
            Glide.with(AppConfigurator.getSharedApplication())
                    .load(new File(localPath))
                    .listener(imageRequestListener)
                    .into(this);
        }
        else
        {
            this.loadImageWithOptions(articleImage.imageUrl, imageRequestListener, progressBar, shouldCrop, DecodeFormat.PREFER_ARGB_8888);
        }
    }

    /**
     * The last URL accepted by loadImageWithOptions, as given before ImageUrlBuilder rewrote it.
     * File loads and null or empty URLs leave it unchanged.
     */
    public String getImageUrl()
    {
        return this.imageUrl;
    }

    /**
     * Edit mode also gets a transparent background, so layout previews skip the grey fill.
     */
    protected void updateBackground()
    {
        if (getContext() == null)
            return;

        setBackgroundColor(this.transparentBackground || this.circular || this.isInEditMode() ? Color.TRANSPARENT : getContext().getResources().getColor(R.color.content_ultraLightGrey));
    }

    /**
     * Delegates to loadImageWithProgress, then to loadImageWithOptions without cropping and with
     * ARGB_8888 decoding.
     */
    public void loadImage(String url, RequestListener<Drawable> imageRequestListener)
    {
        this.loadImageWithProgress(url, imageRequestListener, null);
    }

    public void loadImageWithProgress(String url, RequestListener<Drawable> imageRequestListener, ProgressBar progressBar)
    {
        this.loadImageWithOptions(url, imageRequestListener, progressBar, false, DecodeFormat.PREFER_ARGB_8888);
    }

    public void loadImageWithOptions(String url, RequestListener<Drawable> imageRequestListener, ProgressBar progressBar, boolean shouldCrop, DecodeFormat decodeFormat)
    {

        // Null or empty URLs return before any state changes, so the previous image and imageUrl
        // stay.
        if (url == null || url.isEmpty())
            return;

        Context context = getContext();
        if (context == null)
            return;

        imageUrl = url;
        // Before the first measure pass, the measured width and height are 0, and those zeros are
        // what ImageUrlBuilder receives.
        url = ImageUrlBuilder.build(url, shouldCrop, this.getMeasuredWidth(), this.getMeasuredHeight());

        RequestBuilder<Drawable> requestBuilder;
        // Both branches share disk strategy, format and listener. Only the blur branch adds
        // BlurTransform.
        if (blurred)
        {
            requestBuilder = Glide.with(AppConfigurator.getSharedApplication())
                    .load(url)
                    .transform(new transform.BlurTransform(25, 3))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .format(decodeFormat)
                    .listener(imageRequestListener);
            requestBuilder.into(this);
        }
        else
        {
            requestBuilder = Glide.with(AppConfigurator.getSharedApplication())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .format(decodeFormat)
                    .listener(imageRequestListener);
            requestBuilder.into(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Bitmap bitmap = null;

        if (getDrawable() != null)
        {
            if (getDrawable() instanceof BitmapDrawable)
            {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
                bitmap = bitmapDrawable.getBitmap();
            }
            else if (getDrawable() instanceof VectorDrawable || getDrawable() instanceof VectorDrawableCompat)
            {
                bitmap = drawableToBitmap(getContext(), getDrawable());
            }
        }

        // Drawables that are neither bitmaps nor vectors are drawn normally. Recycled bitmaps and
        // bitmaps at or past the canvas limit skip drawing entirely, super.onDraw included.
        if (bitmap == null)
        {
            super.onDraw(canvas);
            return;
        }
        if (bitmap.isRecycled() || bitmap.getWidth() >= canvas.getMaximumBitmapWidth() || bitmap.getHeight() >= canvas.getMaximumBitmapHeight())
            return;

        // Non-circular views, and circular ones not yet laid out, draw through the normal
        // ImageView path.
        if (!this.circular || getWidth() == 0 || getHeight() == 0)
        {
            super.onDraw(canvas);
            return;
        }

        // getConfig can return null, so ARGB_8888 is the fallback config for the mutable copy.
        Bitmap.Config vectorDrawableConfig = bitmap.getConfig();
        if (vectorDrawableConfig == null)
        {
            vectorDrawableConfig = Bitmap.Config.ARGB_8888;
        }

        Bitmap bitmapCopy = bitmap.copy(vectorDrawableConfig, true);
        // The width serves as both sides of the crop. The result is drawn at the top-left without
        // super.onDraw, so scaleType, padding and the image matrix do not apply.
        Bitmap roundBitmap = cropToCircle(bitmapCopy, getWidth());

        Logger.debug("VectorDrawable :" + bitmap + " -> roundBitmap :" + roundBitmap);
        if (roundBitmap != null)
        {
            canvas.drawBitmap(roundBitmap, 0, 0, null);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap)
    {
        // With a shadow, the background is made transparent so the glow shows over what lies
        // behind. A null or recycled result skips super, so the previous image stays.
        if (withShadow)
        {
            this.setBackgroundColor(Color.TRANSPARENT);
            bitmap = addShadow(bitmap);
            if (bitmap != null && !bitmap.isRecycled())
                super.setImageBitmap(bitmap);
        }
        else
        {
            super.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setImageResource(int resId)
    {
        super.setImageResource(resId);
    }

    /**
     * Goes through loadImage and loadImageWithProgress to loadImageWithOptions, with no listener,
     * no crop and ARGB_8888 decoding.
     */
    public void setImageUrl(String url)
    {
        loadImage(url, null);
    }
}
