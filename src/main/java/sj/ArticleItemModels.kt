/*
 * A list controller builds each cell by chaining setters on one of these models, and every setter
 * calls onMutation before writing, so Epoxy can flag a model changed after it was handed over. The
 * self type M lets each chained call return the concrete model, so its own setters stay reachable.
 * On bind, the model makes a new cell view over the item view and writes parentId, index and
 * article into it. equals and hashCode decide whether Epoxy rebinds a cell, and each subclass adds
 * its own display fields to them.
 */
package sj

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import fr.dratetro.R
import fr.dratetro.model.article.ArticleCellHelper
import fr.dratetro.model.article.LKArticle
import fr.dratetro.reader.model.LKReaderStyle
import fr.dratetro.views.article.views.LKArticleMediumView
import fr.dratetro.views.article.views.LKArticleMinimalView
import fr.dratetro.views.article.views.LKBaseArticleView
import fr.dratetro.views.article.views.LKBaseArticleView.LKArticlesViewType
import fr.dratetro.views.article.views.LKBaseArticleView.OnArticleViewClickListener

/*
 * Epoxy models of LKArticlesController's four article cells, written by hand (Epoxy's processor output is
 * missing). Each inflates its layout and binds the article through the cell view of its type, which
 * reports taps with the model's position and parent id.
 */

/** What the four models share: the article, its position in the list and the tap delegate. */
abstract class ArticleCellModel<M : ArticleCellModel<M>> : EpoxyModel<View>() {
    protected var article: LKArticle? = null
    protected var position: Int = 0
    /**
     * Only the tiny and medium models have a parentId setter; the minimal and discover cells keep
     * it null.
     */
    protected var parentId: Int? = null
    /**
     * The delegate is left out of equals and hashCode, so a model that differs only by its
     * delegate counts as unchanged.
     */
    protected var articleItemDelegate: OnArticleViewClickListener? = null

    /**
     * The cast holds because each subclass passes itself as M, as all four models below do.
     */
    @Suppress("UNCHECKED_CAST")
    private fun self(): M = this as M

    /**
     * The override narrows Epoxy's return type to M, so
     * ArticleTinyItemModel_().id("a").parentId(3) still compiles after id.
     */
    override fun id(key: CharSequence?): M {
        super.id(key)
        return self()
    }

    /**
     * Like every setter here, it runs onMutation before writing and returns the model itself for
     * chaining.
     */
    fun article(article: LKArticle): M = self().also { onMutation(); this.article = article }

    fun position(position: Int): M = self().also { onMutation(); this.position = position }

    fun articleItemDelegate(delegate: OnArticleViewClickListener?): M =
        self().also { onMutation(); articleItemDelegate = delegate }

    /** The cell view of this model's type, over the inflated item view. */
    protected abstract fun cellView(view: View): LKBaseArticleView

    /**
     * The cell view is built anew on each bind. parentId and articleIndex are written before the
     * article, so they are in place when the article reaches the view.
     */
    override fun bind(view: View) {
        super.bind(view)
        cellView(view).also {
            it.parentId = parentId
            it.articleIndex = position
            it.article = article
        }
    }

    /**
     * Besides Epoxy's own model state, article, position and parentId decide equality; a change in
     * any of them makes Epoxy rebind the cell.
     */
    override fun equals(other: Any?): Boolean =
        other is ArticleCellModel<*> && super.equals(other) && article == other.article &&
            position == other.position && parentId == other.parentId

    /**
     * Hashes the same fields that equals compares, through a list's hash.
     */
    override fun hashCode(): Int = listOf(super.hashCode(), article, position, parentId).hashCode()
}

/**
 * The tiny cell: a base view of type TINY whose fields point at the tiny layout's views.
 */
class ArticleTinyItemModel_ : ArticleCellModel<ArticleTinyItemModel_>() {
    fun parentId(parentId: Int?) = apply { onMutation(); this.parentId = parentId }

    override fun getDefaultLayout(): Int = R.layout.common_article_tiny_view

    /**
     * The anonymous subclass's bindViews links the base view's fields to the ids of
     * common_article_tiny_view.
     */
    override fun cellView(view: View): LKBaseArticleView =
        object : LKBaseArticleView(view, LKArticlesViewType.TINY, articleItemDelegate) {
            override fun bindViews(view: View) {
                contentMainLayout = view.findViewById(R.id.article_tiny_view_layout)
                articleTitleText = view.findViewById(R.id.article_tiny_view_title)
                articlePrimeImage = view.findViewById(R.id.article_tiny_view_image)
                articleAuthorText = view.findViewById(R.id.article_tiny_view_publication)
                articleReadingDurationText = view.findViewById(R.id.article_tiny_view_duration)
                articleFooterPointSeparator = view.findViewById(R.id.article_tiny_view_desc_separator)
                articleItemDivider = view.findViewById(R.id.article_tiny_view_separator)
                settingsButton = view.findViewById(R.id.article_tiny_view_settings)
                openedCheckImage = view.findViewById(R.id.article_tiny_view_check_image)
            }
        }
}

class ArticleItemModel_ : ArticleCellModel<ArticleItemModel_>() {
    /**
     * The layout helper goes to LKArticleMinimalView but is not compared in equals.
     */
    private var articleCellLayoutHelper: ArticleCellHelper? = null

    private var style: LKReaderStyle? = null

    fun articleCellLayoutHelper(helper: ArticleCellHelper?) =
        apply { onMutation(); articleCellLayoutHelper = helper }

    /** The reader's colours for the cell (the reader's summary, LKSummaryController); none keeps the layout's. */
    fun style(style: LKReaderStyle?) = apply { onMutation(); this.style = style }

    override fun getDefaultLayout(): Int = R.layout.article_minimal_viewmodel

    /**
     * Adds style to the shared equality, so new reader colours make Epoxy rebind the cell.
     */
    override fun equals(other: Any?): Boolean =
        other is ArticleItemModel_ && super.equals(other) && style == other.style

    /**
     * A null style adds 0, so the hash is then 31 times the shared hash.
     */
    override fun hashCode(): Int = 31 * super.hashCode() + (style?.hashCode() ?: 0)

    override fun cellView(view: View): LKBaseArticleView =
        LKArticleMinimalView(view, articleItemDelegate, articleCellLayoutHelper, style)
}

class ArticleMediumItemModel_ : ArticleCellModel<ArticleMediumItemModel_>() {
    /**
     * Stays 0f until fixedSize is called, and is passed to LKArticleMediumView as it is.
     */
    private var fixedSize: Float = 0f

    fun parentId(parentId: Int?) = apply { onMutation(); this.parentId = parentId }

    fun fixedSize(size: Float) = apply { onMutation(); fixedSize = size }

    override fun getDefaultLayout(): Int = R.layout.item_medium_article

    /**
     * Float values are compared by value, so only a different size rebinds the cell.
     */
    override fun equals(other: Any?): Boolean =
        other is ArticleMediumItemModel_ && super.equals(other) && fixedSize == other.fixedSize

    override fun hashCode(): Int = 31 * super.hashCode() + fixedSize.hashCode()

    override fun cellView(view: View): LKBaseArticleView = LKArticleMediumView(view, articleItemDelegate, fixedSize)
}

/**
 * Has no parentId setter, so its cells report taps with a null parent id.
 */
class ArticleDiscoverItemModel_ : ArticleCellModel<ArticleDiscoverItemModel_>() {
    override fun getDefaultLayout(): Int = R.layout.article_discover_viewmodel

    /**
     * Links the base view's fields to the discover card's views, among them the logo and cover
     * containers that the other cells do not set.
     */
    override fun cellView(view: View): LKBaseArticleView =
        object : LKBaseArticleView(view, LKArticlesViewType.DISCOVER, articleItemDelegate) {
            override fun bindViews(view: View) {
                contentMainLayout = view.findViewById(R.id.discover_card_main_view)
                logoContainer = view.findViewById(R.id.discover_card_logo_container)
                coverContainer = view.findViewById(R.id.discover_card_cover_container)
                articleLogoImage = view.findViewById(R.id.discover_card_logo_image)
                articleAuthorText = view.findViewById(R.id.discover_card_author_name)
                articleTitleText = view.findViewById(R.id.discover_card_title)
                articleSupTitleText = view.findViewById(R.id.discover_card_sup_title)
                articlePreviewText = view.findViewById(R.id.discover_card_description)
                articlePrimeImage = view.findViewById(R.id.discover_card_prime_image)
                articlePublishDateText = view.findViewById(R.id.discover_card_published_date_text)
                articleReadingDurationText = view.findViewById(R.id.discover_card_reading_duration_text)
                articleFooterPointSeparator = view.findViewById(R.id.discover_card_point_separator_view)
                articleItemDivider = view.findViewById(R.id.discover_card_separator)
            }
        }
}
