/*
 * Binds an article into the medium card layout by mapping the layout's views onto the base class
 * fields, sizing the title block and sharing the free lines between title and preview. The base
 * class is built with the MEDIUM type, the given listener and cell size, and nulls for its other
 * two arguments. Construction also registers the view with ViewsLifecycleObserver. When no logo
 * can be shown, the issue or publication name takes the logo's place.
 */
package fr.dratetro.views.article.views

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import fr.dratetro.R
import fr.dratetro.model.article.LKArticle
import fr.dratetro.utils.LKTextViewNew
import fr.dratetro.utils.AppUtils
import fr.dratetro.views.article.views.LKBaseArticleView.LKArticlesViewType
import fr.dratetro.views.article.views.LKBaseArticleView.OnArticleViewClickListener
import fr.dratetro.views.favoriteArticleButton.LKFavoritesArticleButton
import fr.dratetro.views.imageView.LKImageView
import fr.dratetro.views.lifecycle.ViewsLifecycleObserver

/**
 * Card and text view used to display an [LKArticle] in the medium layout.
 * @param view is the item view.
 * @param listener is the article delegate, or null if none is set.
 * @param cellSize is the fixed cell size passed to the base view.
 */
@SuppressLint("ViewConstructor")
class LKArticleMediumView(view: View, listener: OnArticleViewClickListener?,
                          cellSize: Float) : LKBaseArticleView(view, LKArticlesViewType.MEDIUM
    , listener, null, cellSize, null){

    init {
        ViewsLifecycleObserver.bindHandler(this)
    }

    /**
     * Fixes the text block at four title line heights, or wrap_content when there is no title
     * view, so the block's height does not follow the length of the text.
     */
    override fun adaptTitleAndPreviewLines() {
        articleTextContainer?.also { container ->
            container.layoutParams = container.layoutParams.also {
                it.height = articleTitleText?.lineHeight?.times(4) ?: ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // Show the preview only when the title leaves room for it
        this.observeLineCount { count: Int ->
            if (count < 4) {
                // Below four, the title and preview share three lines: a one-line title leaves the
                // preview two lines, and a two-line title leaves it one.
                articlePreviewText?.maxLines = 3 - count
                articlePreviewText?.visibility = View.VISIBLE
                articlePreviewText?.text = article?.preview
            } else {
                // A title of four or more lines is capped at four and the preview is hidden, which
                // fills the fixed-height block.
                articleTitleText?.maxLines = 4
                articlePreviewText?.visibility = View.GONE
            }
        }
    }


    /**
     * The casts to LinearLayout, CardView and RelativeLayout throw if an id is missing or points
     * at another view type, so the layout must contain these ids with these types.
     */
    override fun bindViews(view: View) {
        articlePrimeImage  = view.findViewById<LKImageView>(R.id.item_medium_article_image)
        articleLogoImage  = view.findViewById<LKImageView>(R.id.item_medium_article_logo_image)
        articleAuthorText  = view.findViewById<LKTextViewNew>(R.id.item_medium_article_author_name)
        articleTextContainer  = view.findViewById<View>(R.id.item_medium_article_titles_layout) as LinearLayout
        articleTitleText  = view.findViewById<LKTextViewNew>(R.id.item_medium_article_title)
        articlePreviewText  = view.findViewById<LKTextViewNew>(R.id.item_medium_article_description)
        articlePublishDateText  = view.findViewById<LKTextViewNew>(R.id.item_medium_article_publication_date)
        articleFooterPointSeparator  = view.findViewById(R.id.item_medium_article_desc_separator)
        articleReadingDurationText  = view.findViewById<LKTextViewNew>(R.id.item_medium_article_reading_time)
        contentMainLayout  = view.findViewById<View>(R.id.item_medium_article_container) as CardView
        logoContainer  = view.findViewById<View>(R.id.item_medium_article_logo_layout) as RelativeLayout
        saveButton  = view.findViewById<LKFavoritesArticleButton>(R.id.item_medium_article_save_button)
    }

    override fun onLogoUnavailable() {

        // The issue or publication name is shown in place of the logo
        val layoutConstraint =  article?.issue?.title?.trim()  ?: article?.publication?.title?.trim()

        // The issue title wins over the publication title. When both are null, the author text is
        // cleared and the logo container is hidden.
        articleAuthorText?.text = layoutConstraint
        logoContainer?.visibility = if(layoutConstraint != null) View.VISIBLE else View.GONE

        // The container width is set to 180 dp, converted to pixels for the current density, even
        // when the container is hidden.
        val size  = AppUtils.dpToPx(180f, context).toInt()
        logoContainer?.layoutParams?.width = size
        articleLogoImage?.visibility = View.GONE
        articleAuthorText?.visibility = View.VISIBLE
    }

    companion object
}
