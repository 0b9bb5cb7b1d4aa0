/*
 * Full-screen article header with a parallax effect: a background layer and a foreground layer,
 * both as wide as the screen, hold the prime image and a second, white copy of the title texts.
 * bindViews sizes the layers, binds the category and the foreground texts, starts the floating
 * arrow animation and, on phones only, loads a blurred copy of the image. onScrolled moves the
 * foreground, the background and the foreground texts at different rates. refreshTheme keeps the
 * text copies readable in dark mode. A tap on the arrow reports getTextBlockHeight to the
 * ArrowClickListener.
 */
package fr.dratetro.fragments.reader.smart.nativeViews.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import fr.dratetro.R;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.model.article.LKArticleBranding;
import fr.dratetro.model.article.LKTextStyle;
import fr.dratetro.utils.DeviceUtils;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.utils.LKUserPreferences;
import fr.dratetro.utils.AppUtils;
import fr.dratetro.views.imageView.LKImageView;

public class LKArticleHeader1 extends LKArticleParentHeader
{
    /**
     * Copies of the title texts drawn over the image on the foreground layer; the parent's
     * titleView, subTitleView and supTitleView hold the other set.
     */
    private LKTextViewNew titleView2;
    private LKTextViewNew subTitleView2;

    private LinearLayout textsBlock;

    private LinearLayout textsBlockForeground;

    private RelativeLayout background;

    private LKTextViewNew supTitleView2;

    private RelativeLayout foreground;

    private ImageView arrow;

    private LKImageView blurImage;

    private ArrowClickListener listener;

    /**
     * Static accessor that exposes the arrow listener of a given header to other code in this
     * package.
     */
    static ArrowClickListener getListener(LKArticleHeader1 instance){
        return instance.listener;
    }

    public void setListener(ArrowClickListener listener) {

        this.listener = listener;
    }

    public interface ArrowClickListener
    {
        void onArrowClick(float textsHeight);
    }

    public LKArticleHeader1(Context context) {

        super(context);
    }

    public LKArticleHeader1(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public LKArticleHeader1(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    public static LKArticleHeader1 create(LKArticle article, Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LKArticleHeader1 header = (LKArticleHeader1) inflater.inflate(R.layout.article_header1, null);
        header.setArticle(article);

        return header;
    }

    @Override
    public void bindViews() {

        super.bindViews();
        foreground = (RelativeLayout) findViewById(R.id.layout_fg);
        background = (RelativeLayout) findViewById(R.id.layout_bg);
        textsBlock = (LinearLayout) findViewById(R.id.texts_block);
        textsBlockForeground = (LinearLayout) findViewById(R.id.texts_block_fg);
        supTitleView2 = (LKTextViewNew) findViewById(R.id.sup_title_fg);
        titleView2 = (LKTextViewNew) findViewById(R.id.title_fg);
        subTitleView2 = (LKTextViewNew) findViewById(R.id.sub_title_fg);
        blurImage = (LKImageView) findViewById(R.id.imageBlur);

        // The view lookups above run even without an article, so the fields exist, but sizing and
        // binding are skipped.
        if (article == null) {
            return;
        }

        // Sizing runs before text binding, and it needs the parent's primeImage and gradientView
        // to be bound already by super.bindViews.
        sizeImages();

        CategoryHeaderTextView categoryTextView = (CategoryHeaderTextView) findViewById(R.id.category_fg);
        
        categoryTextView.bindCategory(article, getCategoryHeaderStyle());

        // Each foreground text is shown only when it is non-empty and is styled from
        // article.branding, so branding must be set whenever these texts are present.
        if (article.supTitle != null && !article.supTitle.isEmpty()) {
            supTitleView2.setVisibility(VISIBLE);
            supTitleView2.applyTextStyle(getContext(), article.supTitle, article.branding.supTitleTextStyle);
        }

        if (article.title != null && !article.title.isEmpty()) {
            titleView2.setVisibility(VISIBLE);
            titleView2.applyTextStyle(getContext(), article.title, article.branding.titleTextStyle);
        }

        if (article.subTitle != null && !article.subTitle.isEmpty()) {
            subTitleView2.setVisibility(VISIBLE);
            subTitleView2.applyTextStyle(getContext(), article.subTitle, article.branding.subTitleTextStyle);
        }

        // Runs after applyTextStyle so that white replaces whatever colour the branding style gave
        // the foreground texts.
        setTextsWhite();
        arrow = (ImageView) findViewById(R.id.arrow_fg);

        Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.float_anim);
        arrow.setAnimation(rotation);

        arrow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sends the current height from getTextBlockHeight, worked out at the moment of
                // the tap.
                listener.onArrowClick(getTextBlockHeight());
            }
        });

        // The blurred image is loaded only on phones, and only when the layout contains the blur
        // view.
        if(!DeviceUtils.instance.isTablet()) {
            if(blurImage != null) {
                blurImage.blurred = true;
                blurImage.setArticleImage(article.primeImage);
            }
        }

        refreshTheme();
    }

    @Override
    protected void setTextsWhite() {

        titleView2.setTextColor(Color.WHITE);
        subTitleView2.setTextColor(Color.WHITE);
        supTitleView2.setTextColor(Color.WHITE);
    }

    @Override
    public void onScrolled(float progress)
    {
        super.onScrolled(progress);

        final float paddingBottom = getResources().getDimension(R.dimen.article_header_arrow_height);

        // For foreground bottom 1000, texts height 1600 and arrow height 100, the background ratio
        // is 1000 / (1600 - 100 - 1000) = 2, so the foreground moves 3 × progress.
        float backgroundSlideRatio = foreground.getBottom() / (textsBlock.getMeasuredHeight() - paddingBottom - foreground.getBottom());
        float foregroundSlideRatio = 1 + backgroundSlideRatio;

        float foregroundRealCurrentY = foregroundSlideRatio * progress;
        foreground.setTranslationY(foregroundRealCurrentY);

        // Both lengths measure the texts block against the foreground bottom plus the arrow
        // height; their quotient scales progress, and Math.max keeps the background translation
        // from going below backgroundSlideLength.
        float backgroundSlideLength = foreground.getBottom() + paddingBottom - textsBlock.getBottom();
        float backgroundSlideTotalLength = foreground.getBottom() + paddingBottom - textsBlock.getMeasuredHeight();

        float backgroundSlideRelativeCurrentY = progress * (backgroundSlideLength / backgroundSlideTotalLength);
        float backgroundRealCurrentY = Math.max(backgroundSlideLength, backgroundSlideRelativeCurrentY);
        background.setTranslationY(backgroundRealCurrentY);

        // The foreground texts are moved by the difference, so their net offset (foreground
        // translation plus this one) equals the unclamped background offset.
        float foregroundSlideLength = backgroundSlideRelativeCurrentY - foregroundRealCurrentY;
        textsBlockForeground.setTranslationY(foregroundSlideLength);
    }

    @Override
    public void refreshTheme() {
        super.refreshTheme();
        // The mode is read by its index in the user preferences; in dark mode, any of the parent's
        // texts whose colour is dark is switched to the default dark-mode text colour, and in
        // other modes bindTexts applies the branding styles again.
        if(LKArticleBranding.LKReaderBackgroundColorMode.values()[LKUserPreferences.getReaderBackgroundColorMode()] == LKArticleBranding.LKReaderBackgroundColorMode.DARK_MODE){
            if(AppUtils.isDarkColor(titleView.getCurrentTextColor()))
                titleView.setTextColor(Color.parseColor(LKTextStyle.DEFAULT_DARK_TEXT_COLOR));
            if(AppUtils.isDarkColor(subTitleView.getCurrentTextColor()))
                subTitleView.setTextColor(Color.parseColor(LKTextStyle.DEFAULT_DARK_TEXT_COLOR));
            if(AppUtils.isDarkColor(supTitleView.getCurrentTextColor()))
                supTitleView.setTextColor(Color.parseColor(LKTextStyle.DEFAULT_DARK_TEXT_COLOR));
        }
        else
            bindTexts();

        // Same dark-mode check for the foreground copies; other modes have no branch here, so
        // those copies keep their current colour.
        if(LKArticleBranding.LKReaderBackgroundColorMode.values()[LKUserPreferences.getReaderBackgroundColorMode()] == LKArticleBranding.LKReaderBackgroundColorMode.DARK_MODE){
            if(AppUtils.isDarkColor(titleView2.getCurrentTextColor()))
                titleView2.setTextColor(Color.parseColor(LKTextStyle.DEFAULT_DARK_TEXT_COLOR));
            if(AppUtils.isDarkColor(subTitleView2.getCurrentTextColor()))
                subTitleView2.setTextColor(Color.parseColor(LKTextStyle.DEFAULT_DARK_TEXT_COLOR));
            if(AppUtils.isDarkColor(supTitleView2.getCurrentTextColor()))
                supTitleView2.setTextColor(Color.parseColor(LKTextStyle.DEFAULT_DARK_TEXT_COLOR));
        }
    }

    @Override
    CategoryHeaderTextView.CategoryHeaderStyle getCategoryHeaderStyle() {
        return CategoryHeaderTextView.CategoryHeaderStyle.WHITE_BACKGROUND;
    }

    public float getTextBlockHeight() {
        // Example: background bottom 1000, texts height 1600 and arrow height 100 give 1000 - 1600
        // + 100 = -500.
        return background.getBottom() - textsBlock.getMeasuredHeight() + getResources().getDimension(R.dimen.article_header_arrow_height);
    }

    @Override
    public void bindTexts() {

        // Fills the parent's three text views from the branding styles; each is made visible only
        // when its text is non-empty.
        if (article.title != null && !article.title.isEmpty()) {
            titleView.setVisibility(VISIBLE);
            titleView.applyTextStyle(getContext(), article.title, article.branding.titleTextStyle);
        }

        if (article.subTitle != null && !article.subTitle.isEmpty()) {
            subTitleView.setVisibility(VISIBLE);
            subTitleView.applyTextStyle(getContext(), article.subTitle, article.branding.subTitleTextStyle);
        }

        if (article.supTitle != null && !article.supTitle.isEmpty()) {
            supTitleView.setVisibility(VISIBLE);
            supTitleView.applyTextStyle(getContext(), article.supTitle, article.branding.supTitleTextStyle);
        }
    }

    public void sizeImages() {

        final float marginSide = getResources().getDimension(R.dimen.fragment_article_lateral_margin);
        // Each side margin is rounded on its own before summing, so for example a 16 px margin
        // gives a total side padding of 32.
        final int marginPaddingLeft = AppUtils.roundDimension(marginSide);
        final int marginPaddingRight = AppUtils.roundDimension(marginSide);
        final int paddingSide = marginPaddingLeft + marginPaddingRight;

        Point size = AppUtils.getScreenSize();

        ViewGroup.LayoutParams layoutParams = primeImage.getLayoutParams();
        // The image takes the full screen height and the screen width minus both margins, then
        // shifts right by half the padding; on a 1080 × 1920 screen with 32 of padding that is
        // 1048 × 1920 at x = 16.
        layoutParams.height = size.y;
        layoutParams.width = size.x - paddingSide;
        primeImage.setLayoutParams(layoutParams);
        primeImage.setX((float)(paddingSide / 2));

        // The gradient copies the image size and offset so it covers exactly the image, then gets
        // a translucent black tint.
        gradientView.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams));
        gradientView.setX((float) (paddingSide / 2));

        setupGradientView(Color.parseColor("#7F000000"));

        // Background and foreground layers share the screen width and the image height
        RelativeLayout.LayoutParams layersParams = new RelativeLayout.LayoutParams(size.x, layoutParams.height);
        background.setLayoutParams(layersParams);
        foreground.setLayoutParams(layersParams);
    }
}
