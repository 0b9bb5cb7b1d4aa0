/*
 * Article header whose prime image sits in a container shorter than the image, giving a parallax
 * effect as the article scrolls. bindViews sets the image height from the screen height, clips a
 * ninth of it through the container and shifts the image up by that amount. onScrolled then moves
 * the image down at an eighth of the scroll progress from that starting offset.
 */
package fr.dratetro.fragments.reader.smart.nativeViews.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.dratetro.R;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.utils.DeviceUtils;
import fr.dratetro.utils.AppUtils;

public class LKArticleHeader2 extends LKArticleParentHeader
{
    private FrameLayout imageContainer;

    private int offset = 0;

    public LKArticleHeader2(Context context) {

        super(context);
    }

    public LKArticleHeader2(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public LKArticleHeader2(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    public static LKArticleHeader2 create(LKArticle article, Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LKArticleHeader2 header = (LKArticleHeader2) inflater.inflate(R.layout.article_header2, null);
        header.setArticle(article);
        
        return header;
    }

    @Override
    public void bindViews() {

        super.bindViews();
        imageContainer = (FrameLayout) findViewById(R.id.prime_image_container);

        if (article == null) {
            return;
        }

        updateImageHeight();
        int primeImageHeight = primeImage.getLayoutParams().height;
        // With a 1920 px screen on a phone the image is 1056 high, so the offset is 117, the
        // container is 939 high and the image starts shifted up by 117.
        offset = primeImageHeight / 9;
        ViewGroup.LayoutParams containerLayoutParams = imageContainer.getLayoutParams();
        containerLayoutParams.height = primeImageHeight - offset;
        imageContainer.setLayoutParams(containerLayoutParams);
        primeImage.setTranslationY(-offset);

        ViewGroup.LayoutParams gradientViewLayoutParams = gradientView.getLayoutParams();
        // The gradient is sized to the container, not to the full image, so it matches the visible
        // part of the image.
        gradientViewLayoutParams.height = containerLayoutParams.height;
        gradientViewLayoutParams.width = containerLayoutParams.width;
        gradientView.setLayoutParams(gradientViewLayoutParams);
        setupGradientView(Color.parseColor("#7F000000"));
        refreshTheme();
    }

    @Override
    public void onScrolled(float progress) {

        super.onScrolled(progress);
        // The image moves at one eighth of the scroll, so a progress of 800 moves it 100 down from
        // its shifted start of -offset.
        float currentY = progress / 8;

        if (primeImage != null) {

            primeImage.setTranslationY(currentY - offset);
        }
    }

    @Override
    CategoryHeaderTextView.CategoryHeaderStyle getCategoryHeaderStyle() {
        return CategoryHeaderTextView.CategoryHeaderStyle.WHITE_BACKGROUND;
    }

    @Override
    protected void bindTexts() {

        super.bindTexts();
        // Texts are forced to white after the parent binds them, so they stay readable over the
        // image.
        setTextsWhite();
    }

    public void updateImageHeight() {

        // The image takes 55% of the screen height on phones and 65% on tablets; a 1920 px screen
        // gives 1056 or 1248.
        float ratio = 0.55f;

        if (DeviceUtils.instance.isTablet()) {
            ratio = 0.65f;
        }

        Point size = AppUtils.getScreenSize();
        float height = size.y * ratio;

        resizePrimeImage(height);
    }
}
