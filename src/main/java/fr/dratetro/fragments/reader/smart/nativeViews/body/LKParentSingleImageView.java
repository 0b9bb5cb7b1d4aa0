/*
 * Base for single-image block views. bindViews looks up the image, caption and zoom button, and
 * puts the block's one image into a one-element list. It sets the image height to the screen width
 * minus both lateral margins, divided by the image ratio. A tap on the image or the button goes to
 * notifyListener, which hands that list to the weakly held listener. releaseResources detaches the
 * bitmap and drops the image view reference.
 */
package fr.dratetro.fragments.reader.smart.nativeViews.body;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import fr.dratetro.R;
import fr.dratetro.model.article.LKArticleImage;
import fr.dratetro.model.articleBlock.LKArticleBlockSingle;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.utils.AppUtils;
import fr.dratetro.views.imageView.LKImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class LKParentSingleImageView extends LKArticleNativeView {

    /**
     * Cleared and refilled on each bind, so it holds only the current image.
     */
    private final ArrayList<LKArticleImage> imageList = new ArrayList<>();
    protected LKTextViewNew legendText;
    protected LKImageView imageView;
    protected ImageButton loupButton;
    /**
     * Set by the subclasses' create factories and held weakly, so the listener can still be
     * garbage-collected.
     */
    protected WeakReference<ImageActionListener> listener;

    public LKParentSingleImageView(Context context) {
        super(context);
    }

    public LKParentSingleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LKParentSingleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void onImageClicked(View view) {
        notifyListener();
    }

    private void onLoupClicked(View view) {
        notifyListener();
    }

    @Override
    public void releaseResources() {
        if (imageView != null) {
            if (imageView.getDrawable() != null && imageView.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) ;
                imageView.setImageBitmap(null);
            }
        }
        // After this, imageView is null until bindViews runs again.
        this.imageView = null;
    }

    @Override
    public void bindViews() {
        this.imageView = findViewById(R.id.image_view);
        this.legendText = findViewById(R.id.legend_text);
        this.loupButton = findViewById(R.id.loup_button);
        // The cast needs the block to be an LKArticleBlockSingle.
        final LKArticleImage articleImage = ((LKArticleBlockSingle) getArticleBlock()).getArticleBlockSingleImage();
        imageList.clear();
        imageList.add(articleImage);
        this.imageView.setArticleImage(articleImage);

        // getDimension returns pixels, doubled here for the left and right margins.
        float lateralMargin = getContext().getResources().getDimension(R.dimen.fragment_article_lateral_margin) * 2f;
        int containerWidth = (int) (AppUtils.getScreenSize().x - lateralMargin);
        ViewGroup.LayoutParams layoutParams;
        layoutParams = this.imageView.getLayoutParams();
        // For example, a 1080 px screen with 40 px margins gives 1000 px of width, and a ratio of
        // 1.5 gives a height of 666 after the int cast.
        layoutParams.height = (int) (containerWidth / articleImage.imageRatio);

        this.imageView.setLayoutParams(layoutParams);
        this.imageView.setOnClickListener(v -> onImageClicked(v));

        this.loupButton.setOnClickListener(v -> onLoupClicked(v));
    }

    public void notifyListener() {
        // Returns without doing anything when no listener was set or it has been collected.
        if (listener == null || listener == null || listener.get() == null) return;
        listener.get().onImageSelected(this, imageList);
    }
}
