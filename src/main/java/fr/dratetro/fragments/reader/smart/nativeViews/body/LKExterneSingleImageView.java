/*
 * Renders a single-image block with a grey caption whose size follows the reader font preference,
 * and fades the image in once scrolling reaches it. setArticleBlock binds the parent's views
 * first, then the caption, then the theme, so legendText exists before anything styles it. In dark
 * mode, applyTheme only replaces a caption color that is too dark; in any other mode it runs
 * bindCaption again.
 */
package fr.dratetro.fragments.reader.smart.nativeViews.body;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;

import fr.dratetro.R;
import fr.dratetro.model.article.LKArticleBranding;
import fr.dratetro.model.article.LKArticleImage;
import fr.dratetro.model.article.LKTextStyle;
import fr.dratetro.model.articleBlock.LKArticleBlock;
import fr.dratetro.model.articleBlock.LKArticleBlockSingle;
import fr.dratetro.utils.DeviceUtils;
import fr.dratetro.utils.LKUserPreferences;
import fr.dratetro.utils.AppUtils;

import java.lang.ref.WeakReference;

public class LKExterneSingleImageView extends LKParentSingleImageView {

    /**
     * Base caption size, before the offset from the reader font preference is added. It is static,
     * so all instances share it.
     */
    public static int captionFontSize = 14;
    /**
     * Once set, it stays true for the life of the view.
     */
    private boolean isFadedIn = false;

    public LKExterneSingleImageView(Context context) {
        super(context);
    }

    public LKExterneSingleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LKExterneSingleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates with no parent, so the root gets no container layout params. The listener is held
     * weakly, so this view does not keep it alive.
     */
    public static LKExterneSingleImageView create(LKArticleBlock articleBlock, Context context, ImageActionListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LKExterneSingleImageView imageView = (LKExterneSingleImageView) inflater.inflate(R.layout.article_extern_single_image, null);
        imageView.setArticleBlock(articleBlock);
        imageView.listener = new WeakReference<>(listener);
        return imageView;
    }



    @Override
    public void applyTheme() {
        // The saved preference is an ordinal into the enum; a stored value outside its range
        // throws ArrayIndexOutOfBoundsException.
        LKArticleBranding.LKReaderBackgroundColorMode mode = LKArticleBranding.LKReaderBackgroundColorMode.values()[LKUserPreferences.getReaderBackgroundColorMode()];
        if (mode == LKArticleBranding.LKReaderBackgroundColorMode.DARK_MODE) {
            if (AppUtils.isDarkColor(legendText.getCurrentTextColor())) {
                legendText.setTextColor(Color.parseColor(LKTextStyle.DEFAULT_DARK_TEXT_COLOR));
            }
        } else {
            bindCaption();
        }
    }

    @Override
    public void bindCaption() {

        LKArticleImage articleImage = ((LKArticleBlockSingle) getArticleBlock()).getArticleBlockSingleImage();
        // For example, a reader font size 2 above the branding default gives 14 + 2 = 16, and one
        // 2 below gives 12.
        int adjustedSize = captionFontSize + (LKUserPreferences.getReaderFontSize() - LKArticleBranding.articleBrandingFontSizeDefault);
        // Writes into the image model's own text style object, so the new size and color remain on
        // the model after this call.
        articleImage.captionTextStyle.fontSize = adjustedSize;

        articleImage.captionTextStyle.textColor = "#86949B";

        legendText.applyTextStyle(getContext(), articleImage.imageCaption, articleImage.captionTextStyle);
    }

    public void fadeInWhenVisible(int y) {

        // Threshold is the view's Y, minus the screen top offset, plus a third of its height
        // (integer division). For example, Y 1000, offset 100 and height 300 give 1000.
        float fadeInThreashold = getY() - DeviceUtils.instance.getScreenMetrics().getTopOffset() + (getHeight() / 3);

        // After the first fade the flag stays set, so later calls neither restart the animation
        // nor hide the image again.
        if (y >= fadeInThreashold) {
            if (!isFadedIn) {
                isFadedIn = true;
                imageView.animate().alpha(1).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            }
        } else if (!isFadedIn) {
            // Until the threshold is reached, the image is kept fully transparent.
            imageView.setAlpha(0f);
        }
    }

    @Override
    public void setArticleBlock(LKArticleBlock articleBlock) {

        super.setArticleBlock(articleBlock);
        bindViews();
        bindCaption();
        applyTheme();
    }
}
