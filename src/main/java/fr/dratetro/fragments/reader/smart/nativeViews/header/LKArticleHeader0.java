/*
 * Simplest article header variant: it inflates its own layout and leaves all binding to the parent
 * header, adding only a theme refresh and the grey-background category style.
 */
package fr.dratetro.fragments.reader.smart.nativeViews.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import fr.dratetro.R;
import fr.dratetro.model.article.LKArticle;

public class LKArticleHeader0 extends LKArticleParentHeader
{
    public LKArticleHeader0(Context context) {

        super(context);
    }

    public LKArticleHeader0(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public LKArticleHeader0(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    public static LKArticleHeader0 create(LKArticle article, Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LKArticleHeader0 header = (LKArticleHeader0) inflater.inflate(R.layout.article_header0, null);
        header.setArticle(article);

        return header;
    }

    /**
     * Refreshes the theme after the parent has bound the views, so the current reader mode applies
     * to the freshly bound texts.
     */
    @Override
    public void bindViews() {

        super.bindViews();
        refreshTheme();
    }

    @Override
    CategoryHeaderTextView.CategoryHeaderStyle getCategoryHeaderStyle() {
        return CategoryHeaderTextView.CategoryHeaderStyle.GREY_BACKGROUND;
    }
}
