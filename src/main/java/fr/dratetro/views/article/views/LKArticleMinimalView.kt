/*
 * Renders the minimal article card by filling hooks that LKBaseArticleView calls: bindViews maps
 * the minimal layout's widgets onto the base fields, onBindSpecial recolours them for the optional
 * reader style, and onBindComplete trims the preview according to a reported line count. The
 * constructors chain from the two-argument form, so helper and style are applied only after the
 * base constructor returns. The two fallbacks hide the logo or cover when those are missing.
 */
package fr.dratetro.views.article.views

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.parseAsHtml
import fr.dratetro.R
import fr.dratetro.model.article.ArticleCellHelper
import fr.dratetro.reader.model.LKReaderStyle

@SuppressLint("ViewConstructor")
class LKArticleMinimalView : LKBaseArticleView {

    companion object

    /**
     * Null means no reader theming, so onBindSpecial then changes nothing.
     */
    private var readerStyle: LKReaderStyle? = null

    constructor(view: View, listener: OnArticleViewClickListener?) : super(
        view, LKArticlesViewType.MINIMAL,
        listener
    )

    constructor(
        view: View, listener: OnArticleViewClickListener?,
        articleCellLayoutHelper: ArticleCellHelper?
    ) : this(view, listener) {
        // A null helper keeps whatever articleCellHelper the base class already holds instead of
        // clearing it.
        articleCellLayoutHelper?.let {
            articleCellHelper = it
        }
    }

    constructor(
        view: View, listener: OnArticleViewClickListener?,
        articleCellLayoutHelper: ArticleCellHelper?,
        readerStyle: LKReaderStyle?,
    ) : this(view, listener, articleCellLayoutHelper) {
        this.readerStyle = readerStyle
    }

    override fun onBindSpecial() {
        readerStyle?.let { readerTheme ->
            when (readerTheme) {

                // The category background is set and then the category is hidden in the same
                // branch, so the drawable only shows if something later makes it visible.
                LKReaderStyle.WhiteReader -> {
                    articleCategory?.setBackgroundResource(R.drawable.reader_white_rounded_catgory)
                    articleCategory?.visibility = View.GONE
                    articleTitleText?.setTextOverrideColor(2)
                    articleFooterPointSeparator?.setBackgroundResource(R.color.content_ultraLightGrey)
                }
                LKReaderStyle.blackReader -> {
                    articleTitleText?.setTextOverrideColor(1)
                    articlePreviewText?.setTextOverrideColor(1)
                    articleReadingDurationText?.setTextOverrideColor(1)
                    articlePublishDateText?.setTextOverrideColor(1)
                    articleFooterPointSeparator?.setBackgroundResource(R.color.content_white)
                    articleItemDivider?.setBackgroundResource(R.color.content_dark)
                    articleCategory?.setBackgroundResource(R.drawable.reader_black_rounded_category)
                }
            }
        }
    }

    override fun onBindComplete() {
        // The preview fills the room the reported line count leaves: 0 gives up to 2 preview
        // lines, 1 gives 1 line, and 2 or more hides the preview entirely.
        observeLineCount { lineCount ->
            if (lineCount < 2) {
                // A negative count also passes the check above but matches neither branch, so
                // maxLines keeps its previous value.
                when (lineCount) {
                    0 -> articlePreviewText?.maxLines = 2
                    1 -> articlePreviewText?.maxLines = 1
                }
                articlePreviewText?.visibility = View.VISIBLE
                // The HTML preview is parsed and flattened to plain text, dropping markup and
                // spans.
                articlePreviewText?.text =
                    article?.preview?.parseAsHtml()
                        ?.toString()
            } else {
                articlePreviewText?.visibility = View.GONE
            }
        }
        articleTitleText?.let {
            // Re-reads the title already on screen and strips HTML from it, so this must run after
            // the base bind has set the title text.
            it.text = articleTitleText?.text?.toString()?.parseAsHtml()?.toString()
        }
    }

    override fun bindViews(view: View) {
        with(view) {
            // Each base field is looked up by id in this card's layout; an id missing from the
            // layout leaves the field null, and the null-safe calls elsewhere then skip it.
            contentMainLayout = findViewById(R.id.minimal_card_item_view)
            logoContainer = findViewById(R.id.minimal_card_logo_container)
            coverContainer = findViewById(R.id.minimal_card_prime_image_layout)
            articleLogoImage = findViewById(R.id.minimal_card_logo_image)
            articleAuthorText = findViewById(R.id.minimal_card_publication_title)
            articleTitleText = findViewById(R.id.minimal_card_article_title)
            articlePreviewText = findViewById(R.id.minimal_card_article_snippet)
            articlePrimeImage = findViewById(R.id.minimal_card_prime_image)
            articlePublishDateText = findViewById(R.id.minimal_card_article_published_date)
            articleReadingDurationText = findViewById(R.id.minimal_card_article_reading_duration)
            saveButton = findViewById(R.id.minimal_card_save_btn)
            articleFooterPointSeparator = findViewById(R.id.minimal_card_separator_point)
            articleItemDivider = findViewById(R.id.minimal_card_item_divider)
            articleCategory = findViewById(R.id.minimal_card_category)
        }
    }

    override fun onLogoUnavailable() {
        // A null publication or title skips every branch, leaving author and logo visibility
        // unchanged.
        article?.publication?.title?.let { title ->
            if (title.isEmpty()) {
                articleAuthorText?.visibility = View.GONE
                articleLogoImage?.visibility = View.GONE
            } else {
                articleAuthorText?.visibility = View.VISIBLE
                articleLogoImage?.visibility = View.GONE
                // Without a context the title is still shown, only without the rounded background.
                context?.let {
                    articleAuthorText?.background = ContextCompat.getDrawable(
                        it,
                        R.drawable.background_minimal_card_publication_title
                    )
                }
                articleAuthorText?.text = title
            }
        }
    }

    override fun onPrimeImageUnavailable() {
        articlePrimeImage?.visibility = View.GONE
        coverContainer?.visibility = View.GONE
    }
}
