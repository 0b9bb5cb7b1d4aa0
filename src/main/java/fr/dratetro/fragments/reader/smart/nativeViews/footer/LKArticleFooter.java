/*
 * Builds the article footer strip that shows the next article's title, category and page number,
 * coloured from the article branding and the reader background mode. create inflates the layout
 * and stores the branding, then setNextArticle stores the article and runs bindViews. bindViews
 * looks up the child views, fills them through bindData and then calls applyBackgroundMode.
 * Branding must be assigned before setNextArticle, because bindData reads it during that call.
 * Taps on the chevron or anywhere on the footer reach onClick, which hands the stored article to
 * the registered NextArticleListener.
 */
package fr.dratetro.fragments.reader.smart.nativeViews.footer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import co.belrovel.android.common.extensions.DisplayTextExtensionsKt;

import fr.dratetro.R;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.model.article.LKArticleBranding;
import fr.dratetro.model.article.LKTextStyle;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.utils.AppUtils;

public class LKArticleFooter extends RelativeLayout implements View.OnClickListener
{
    private LKTextViewNew categoryView;

    private LKTextViewNew titleView;

    private LKTextViewNew numeroView;

    private ImageView nextBar;

    /**
     * Article shown in the footer and passed back to the listener on tap; when it is null,
     * bindData applies only the branding colours and leaves the texts untouched.
     */
    private LKArticle article;

    private LKArticleBranding branding;

    private NextArticleListener listener;

    private RelativeLayout layer;

    public interface NextArticleListener
    {
        void onNextArticleClick(LKArticle article);
    }

    public LKArticleFooter(Context context) {

        super(context);
    }

    public LKArticleFooter(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public LKArticleFooter(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks up every child view again on each call, so it can run again after setNextArticle with
     * a new article; both click registrations lead to the same onClick.
     */
    private void bindViews() {

        categoryView = (LKTextViewNew) findViewById(R.id.category);
        titleView = (LKTextViewNew) findViewById(R.id.title_label);
        numeroView = (LKTextViewNew) findViewById(R.id.numero_label);
        nextBar = (ImageView) findViewById(R.id.next_bar);

        layer = (RelativeLayout) findViewById(R.id.layer);

        bindData();
        applyBackgroundMode();
        nextBar.setOnClickListener(this);

        setOnClickListener(this);
    }

    public static LKArticleFooter create(LKArticle article, LKArticleBranding branding, Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the caller must add the returned view to a container; the
        // cast requires the root of the layout to be this class.
        LKArticleFooter footer = (LKArticleFooter) inflater.inflate(R.layout.article_footer, null);

        footer.branding = branding;
        footer.setNextArticle(article);

        return footer;
    }

    private void bindData() {

        // Display article textual data.
        if(branding != null)
        {
            LKTextStyle textStyle = branding.sectionTextStyle;
            if (textStyle != null) {
                // Both colours are parsed from branding strings; the layer gets the text colour at
                // 5% opacity, which gives a faint tint of that colour behind the content.
                int textColor = Color.parseColor(branding.sectionTextStyle.textColor);
                int backgroundColor = Color.parseColor(branding.backgroundColor);
                layer.setBackgroundColor(textColor);
                layer.setAlpha(0.05f);
                titleView.setTextColor(textColor);
                numeroView.setTextColor(textColor);

                // On a dark branding background the chevron switches to the grey drawable.
                if(AppUtils.isDarkColor(backgroundColor))
                    nextBar.setImageResource(R.drawable.img_grey_chevron_right);
            }
        }

        if (article == null) {
            return;
        }

        if (article.title != null && !article.title.isEmpty()) {
            titleView.setText(DisplayTextExtensionsKt.toDisplayText(article.title));
        }

        // The category is always drawn white, uppercase, semibold at size 10; only the letter
        // spacing comes from branding, and the text comes from article.categoryDiez() rather than
        // the raw category field.
        if (article.category != null && article.category.length() > 0) {
            LKTextStyle categoryTextStyle = LKTextStyle.defaultTextStyle();
            categoryTextStyle.fontName = "OpenSans-Semibold";
            categoryTextStyle.fontSize = 10;
            categoryTextStyle.textColor = "#FFFFFF";
            categoryTextStyle.uppercase = true;

            if (branding != null && branding.categoryTextStyle != null) {
                categoryTextStyle.letterSpacing = branding.categoryTextStyle.letterSpacing;
            }

            categoryView.applyTextStyle(getContext(), article.categoryDiez(), categoryTextStyle);
        }

        // For startPage 12 the label reads "p. 12"; a zero or negative page leaves the label as it
        // was.
        if (article.startPage > 0) {

            final String pageNumber = "p. " + article.startPage;
            numeroView.setText(pageNumber);
        }
    }

    public void applyBackgroundMode() {

        // Dark mode overrides the branding colours with white text on the dark content colour; the
        // background was just set as a colour, so the instanceof check reads that same colour to
        // pick the grey chevron.
        if (LKArticleBranding.getArticleBrandingStyle().equals(LKArticleBranding.LKReaderBackgroundColorMode.DARK_MODE)) {
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.content_white));
            numeroView.setTextColor(ContextCompat.getColor(getContext(), R.color.content_white));
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.content_dark));

            if(getBackground() instanceof ColorDrawable && AppUtils.isDarkColor(((ColorDrawable) getBackground()).getColor()))
                nextBar.setImageResource(R.drawable.img_grey_chevron_right);
        }
        else {
            // Light mode uses the patterned background and runs bindData again, which applies the
            // branding colours and texts once more.
            setBackground(getResources().getDrawable(R.drawable.footer_design_pattern));
            bindData();
        }

    }

    @Override
    public void onClick(View view) {

        // Does nothing until setListener has been called; the article passed may be null if none
        // was set.
        if (listener != null) {

            listener.onNextArticleClick(article);
        }
    }

    public void setListener(NextArticleListener listener) {

        this.listener = listener;
    }

    public void setNextArticle(LKArticle article) {

        this.article = article;

        bindViews();
    }
}
