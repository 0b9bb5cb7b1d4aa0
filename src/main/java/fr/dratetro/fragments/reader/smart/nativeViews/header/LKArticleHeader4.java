/*
 * Lays out an article header in which the prime image is lifted inside a shorter container and the
 * text block overlaps the image bottom, then slides and fades the image as the reader scrolls.
 * createHeader inflates the layout and calls setArticle, which runs bindViews. The parent binds
 * views and texts, and then this class sets the text height, the image height and the block
 * positions in that order, because each step reads the layout params the previous one wrote.
 */
package fr.dratetro.fragments.reader.smart.nativeViews.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import fr.dratetro.R;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.model.article.LKArticleBranding;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.utils.LKUserPreferences;
import fr.dratetro.utils.AppUtils;

public class LKArticleHeader4 extends LKArticleParentHeader {

    // Views
    private RelativeLayout textsBlock;
    private RelativeLayout contentBlock;
    private FrameLayout primeImageContainer;
    /**
     * Replaced in layoutHeaderViews by a seventh of the image height; onScrolled subtracts it so
     * the image keeps its lift at scroll 0.
     */
    private int translationOffset = 500;
    /**
     * Overlap of the text block onto the image: the top text margin plus the category height.
     */
    private float headerOffset = 0;

    public LKArticleHeader4(Context context) {
        super(context);
    }

    public LKArticleHeader4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LKArticleHeader4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * E.g. a 1080 px screen with 20 px text margins and 20 px content margins gives 1080 - (40 +
     * 40) = 1000.
     */
    private int getTextsBlockWidth() {
        float paddingMargin = getContext().getResources().getDimension(R.dimen.article_header_texts_leftright_margin) * 2;
        float contentMargin = getContext().getResources().getDimension(R.dimen.fragment_article_lateral_margin) * 2;

        return (int) (AppUtils.getScreenSize().x - (paddingMargin + contentMargin));
    }

    /**
     * Each non-empty text adds its height measured at the block width, and the category also adds
     * its bottom margin; a null article leaves only the top margin.
     */
    private void measureTextsHeight(LKTextViewNew categoryTextView) {
        float height = getContext().getResources().getDimension(R.dimen.article_header_texts_top_margin);
        int textsBlockWidth = getTextsBlockWidth();

        if (this.article != null) {
            if(this.article.category != null && this.article.category.length() > 0) {
                float categoryHeight = categoryTextView.measureHeight(textsBlockWidth);
                height += categoryHeight + getContext().getResources().getDimension(R.dimen.article_header_category_bottom_margin);
            }

            if(this.article.supTitle != null && !this.article.supTitle.isEmpty()) {
                height += supTitleView.measureHeight(textsBlockWidth);
            }

            if(this.article.title != null && !this.article.title.isEmpty()) {
                height += titleView.measureHeight(textsBlockWidth);
            }

            if(this.article.subTitle != null && !this.article.subTitle.isEmpty()) {
                height += subTitleView.measureHeight(textsBlockWidth);
            }
        }

        textsBlock.getLayoutParams().height = (int) height;

        refreshTheme();
    }

    public static LKArticleHeader4 createHeader(LKArticle article, Context context) {
        LKArticleHeader4 header = (LKArticleHeader4) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.article_header4, null);
        header.setArticle(article);
        return header;
    }

    private void layoutHeaderViews() {
        int primeImageContainerHeight = primeImage.getLayoutParams().height;

        // E.g. a 700 px image gives an offset of 100, a 600 px container and an image drawn 100 px
        // higher.
        translationOffset = primeImageContainerHeight / 7;

        //resize image container
        ViewGroup.LayoutParams primeImageLayoutParams = primeImageContainer.getLayoutParams();
        primeImageLayoutParams.height = primeImageContainerHeight - translationOffset;
        primeImageContainer.setLayoutParams(primeImageLayoutParams);

        //apply translation to the prime image
        primeImage.setTranslationY(-translationOffset);

        //modify content block height
        ViewGroup.LayoutParams contentBlockLayoutParams = contentBlock.getLayoutParams();
        // With a 600 px container, 300 px of texts and an 80 px overlap, the content is 820 px and
        // the texts start at y 520, 80 px over the image bottom.
        contentBlockLayoutParams.height = (int) (
            primeImageLayoutParams.height+
            textsBlock.getLayoutParams().height-
            headerOffset
        );

        //position the text block from the image container height minus the header offset
        textsBlock.setY(primeImageLayoutParams.height-headerOffset);
    }

    @Override
    public void bindViews() {
        super.bindViews();

        primeImageContainer = findViewById(R.id.prime_image_container);
        textsBlock = findViewById(R.id.texts_block);
        contentBlock =  findViewById(R.id.content);
        LKTextViewNew categoryTextView = findViewById(R.id.category);

        //setup gradient
        setupGradientView(Color.parseColor(this.article.branding.backgroundColor));
        // Requires an article with branding; the overlap must be set before layoutHeaderViews
        // runs.
        headerOffset = getContext().getResources().getDimension(R.dimen.article_header_texts_top_margin) + categoryTextView.measureHeight(getTextsBlockWidth());
        measureTextsHeight(categoryTextView);

        // Must precede layoutHeaderViews, which reads the resized image height.
        updatePrimeImageHeight();

        layoutHeaderViews();
    }

    @Override
    public void onScrolled(float y) {
        super.onScrolled(y);

        // The image moves at an eighth of scroll speed: y 400 with an offset of 100 gives 50 - 100
        // = -50.
        float translation = y / 8;

        if(primeImage != null) {
            // Alpha falls linearly to 0 once y reaches the measured image height; 400 over 700
            // gives about 0.43.
            float alpha = 1- Math.min(1, y/primeImage.getMeasuredHeight());
            primeImage.setTranslationY(translation-translationOffset);
            primeImage.setAlpha(alpha);
        }
    }

    //region overrides
    @Override
    public void refreshTheme() {
        super.refreshTheme();

        //if night mode, we put a dark gradient
        LKArticleBranding.LKReaderBackgroundColorMode mode = LKArticleBranding.LKReaderBackgroundColorMode.values()[LKUserPreferences.getReaderBackgroundColorMode()];
        if (mode == LKArticleBranding.LKReaderBackgroundColorMode.DARK_MODE) {
            // Dark mode swaps the branding color for a fixed dark gradient.
            setupGradientView(Color.parseColor("#15202B"));
        } else {
            setupGradientView(Color.parseColor(this.article.branding.backgroundColor));
        }
    }

    @Override
    CategoryHeaderTextView.CategoryHeaderStyle getCategoryHeaderStyle() {
        return CategoryHeaderTextView.CategoryHeaderStyle.GREY_BACKGROUND;
    }

    public void updatePrimeImageHeight() {
        Point size = AppUtils.getScreenSize();
        float paddingMargin = getContext().getResources().getDimension(R.dimen.fragment_article_lateral_margin) * 2;
        float imageWidth = size.x - paddingMargin;
        float screenHeight = size.y;

        //we force to a certain size
        float ratio = article.primeImage.imageRatio;
        // Ratio 1.5 and width 1000 give about 667, which is kept unless 60% of the screen height
        // is lower; a zero ratio gives infinity, so the cap wins, but resizePrimeImage then leaves
        // the height unchanged.
        float primeImageHeight = imageWidth / ratio;

        this.resizePrimeImage(
                Math.min(primeImageHeight, screenHeight * 0.60f)
        );
    }
    //endregion
}
