/*
 * Article header that fits the prime image to the width between the side margins, capped at 60% of
 * the screen height, inside a container that hides a seventh of the image height. bindViews sizes
 * the image, clips it through the container and shifts it up by the hidden part. onScrolled moves
 * the image down at an eighth of the scroll progress from that starting offset.
 */
package fr.dratetro.fragments.reader.smart.nativeViews.header;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import fr.dratetro.R;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.utils.AppUtils;

public class LKArticleHeader3 extends LKArticleParentHeader
{
    private LinearLayout blockLayout;

    private FrameLayout imageContainer;

    private int offset = 0;

    public LKArticleHeader3(Context context) {

        super(context);
    }

    public LKArticleHeader3(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public LKArticleHeader3(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    public static LKArticleHeader3 create(LKArticle article, Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LKArticleHeader3 header = (LKArticleHeader3) inflater.inflate(R.layout.article_header3, null);
        header.setArticle(article);
        
        return header;
    }

    @Override
    public void bindViews() {

        super.bindViews();
        blockLayout = (LinearLayout) findViewById(R.id.block);
        imageContainer = (FrameLayout) findViewById(R.id.prime_image_container);

        // Runs without an article check, so an article with a prime image must be set before
        // binding.
        updateImageHeight();

        int primeImageHeight = primeImage.getLayoutParams().height;
        // An image 700 high gives an offset of 100, a container 600 high and an image starting
        // shifted up by 100.
        offset = primeImageHeight / 7;
        ViewGroup.LayoutParams containerLayoutParams = imageContainer.getLayoutParams();
        containerLayoutParams.height = primeImageHeight - offset;
        imageContainer.setLayoutParams(containerLayoutParams);
        primeImage.setTranslationY(-offset);

        refreshTheme();
    }

    @Override
    public void onScrolled(float progress) {

        super.onScrolled(progress);
        // The image moves at one eighth of the scroll, starting from -offset.
        float currentY = progress / 8;

        if (primeImage != null) {

            primeImage.setTranslationY(currentY - offset);
        }
    }

    @Override
    CategoryHeaderTextView.CategoryHeaderStyle getCategoryHeaderStyle() {
        return CategoryHeaderTextView.CategoryHeaderStyle.GREY_BACKGROUND;
    }

    public void updateImageHeight() {

        Point size = AppUtils.getScreenSize();
        // Height is the width between both margins divided by the image ratio, capped at 60% of
        // the screen height; on 1080 × 1920 with a 16 px margin and ratio 1.5, that is min(1152,
        // 1048 / 1.5 ≈ 698.7), so 698.7.
        float marginSide = getContext().getResources().getDimension(R.dimen.fragment_article_lateral_margin) * 2;
        float hardMaxHeight = size.y * 0.6f;
        float maxHeight = size.x - marginSide;
        float heightWithoutPadding = maxHeight / article.primeImage.imageRatio;
        float height = Math.min(hardMaxHeight, heightWithoutPadding);

        resizePrimeImage(height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
