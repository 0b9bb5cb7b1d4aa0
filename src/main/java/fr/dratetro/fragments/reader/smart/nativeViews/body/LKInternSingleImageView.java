/*
 * Renders a single-image block with a caption fixed at white and size 14, and fades the image in
 * once scrolling reaches it. setArticleBlock stores the block, binds the parent's views, and then
 * styles legendText from the image's caption style after overwriting that style's color and size.
 */
package fr.dratetro.fragments.reader.smart.nativeViews.body;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;

import fr.dratetro.R;
import fr.dratetro.model.article.LKArticleImage;
import fr.dratetro.model.article.LKTextStyle;
import fr.dratetro.model.articleBlock.LKArticleBlock;
import fr.dratetro.model.articleBlock.LKArticleBlockSingle;
import fr.dratetro.utils.DeviceUtils;

import java.lang.ref.WeakReference;

public class LKInternSingleImageView extends LKParentSingleImageView {

    /**
     * Package-private. Once true, it stays true, so the fade runs at most once.
     */
    boolean isFadedIn = false;


    public LKInternSingleImageView(Context context) {
        super(context);
    }

    public LKInternSingleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LKInternSingleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates with no parent and holds the listener weakly, like the external variant.
     */
    public static LKInternSingleImageView create(LKArticleBlock articleBlock, Context context, ImageActionListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LKInternSingleImageView imageView = (LKInternSingleImageView) inflater.inflate(R.layout.article_intern_single_image, null);
        imageView.setArticleBlock(articleBlock);
        imageView.listener = new WeakReference<>(listener);
        return imageView;
    }

    public void fadeInWhenVisible(int y) {

        // Threshold is Y, minus the screen top offset, plus a third of the height. For example, Y
        // 800, offset 50 and height 600 give 950.
        float fadeInThreashold = getY() - DeviceUtils.instance.getScreenMetrics().getTopOffset() + (getHeight() / 3);

        if (y >= fadeInThreashold) {
            if (!isFadedIn) {
                isFadedIn = true;
                imageView.animate().alpha(1).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            }
        } else if (!isFadedIn) {
            imageView.setAlpha(0f);
        }
    }


    @Override
    public void setArticleBlock(LKArticleBlock articleBlock) {
        super.setArticleBlock(articleBlock);
        bindViews();
        final LKArticleImage articleImage = ((LKArticleBlockSingle) getArticleBlock()).getArticleBlockSingleImage();

        // This is the same object as articleImage.captionTextStyle, so the two assignments below
        // are what applyTextStyle receives, and they remain on the model.
        LKTextStyle textStyle = articleImage.captionTextStyle;
        textStyle.textColor = "#FFFFFF";
        textStyle.fontSize = 14;
        legendText.applyTextStyle(getContext(), articleImage.imageCaption, articleImage.captionTextStyle);
    }
}
