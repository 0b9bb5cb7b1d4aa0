/*
 * Turns a list of articles into Epoxy models for a RecyclerView, one model per article, and picks
 * the model class from the view type fixed at construction. The secondary constructors run the
 * primary one and then fill in the optional settings: fixed size, parent id and cell layout
 * helper. buildModels reads those settings each time it runs, so changing them only affects models
 * built afterwards. Each model is keyed by the article's hashKey and gets its index in the list as
 * its position.
 */
package fr.dratetro.views.article

import com.airbnb.epoxy.TypedEpoxyController
import fr.dratetro.model.article.ArticleCellHelper
import fr.dratetro.model.article.LKArticle
import fr.dratetro.views.article.views.LKBaseArticleView.LKArticlesViewType
import fr.dratetro.views.article.views.LKBaseArticleView.OnArticleViewClickListener
import sj.ArticleDiscoverItemModel_
import sj.ArticleItemModel_
import sj.ArticleMediumItemModel_
import sj.ArticleTinyItemModel_

/**
 * The delegate is handed unchanged to every model, so a null delegate reaches each item as null.
 */
class LKArticlesController(
    private var articleItemDelegate: OnArticleViewClickListener?,
    private var articlesViewType: LKArticlesViewType
) : TypedEpoxyController<List<LKArticle>?>() {

    /**
     * Only MEDIUM models read this value; the other view types ignore it.
     */
    var fixedSizeParamValue: Float = 0f
    /**
     * Passed to TINY and MEDIUM models only.
     */
    var parentId: Int? = null
    /**
     * Passed to MINIMAL models only.
     */
    var articleCellLayoutHelper: ArticleCellHelper? = null

    constructor(
        articleItemDelegate: OnArticleViewClickListener?,
        articlesViewType: LKArticlesViewType,
        fixedSizeParamValue: Float = 0f
    ) : this(articleItemDelegate, articlesViewType) {
        this.fixedSizeParamValue = fixedSizeParamValue
    }

    constructor(
        articleItemDelegate: OnArticleViewClickListener?,
        articlesViewType: LKArticlesViewType,
        parentId: Int? = null
    ) : this(articleItemDelegate, articlesViewType) {
        this.parentId = parentId
    }

    /**
     * Chains through the fixed-size constructor first and then sets the parent id, so both
     * settings end up applied.
     */
    constructor(
        articleItemDelegate: OnArticleViewClickListener?,
        articlesViewType: LKArticlesViewType,
        fixedSizeParamValue: Float = 0f,
        parentId: Int? = null
    ) : this(articleItemDelegate, articlesViewType, fixedSizeParamValue) {
        this.parentId = parentId
    }

    constructor(
        articleItemDelegate: OnArticleViewClickListener?,
        articlesViewType: LKArticlesViewType,
        articleCellLayoutHelper: ArticleCellHelper? = null
    ) : this(articleItemDelegate, articlesViewType) {
        this.articleCellLayoutHelper = articleCellLayoutHelper
    }

    /**
     * Chains through the fixed-size constructor and then sets the helper.
     */
    constructor(
        articleItemDelegate: OnArticleViewClickListener?,
        articlesViewType: LKArticlesViewType,
        articleCellLayoutHelper: ArticleCellHelper? = null,
        fixedSizeParamValue: Float = 0f
    ) : this(articleItemDelegate, articlesViewType, fixedSizeParamValue) {
        this.articleCellLayoutHelper = articleCellLayoutHelper
    }

    override fun buildModels(data: List<LKArticle>?) {
        // A null list adds no models. The index becomes each model's position, so the third
        // article gets position 2.
        data?.forEachIndexed { index, lkArticle ->
            when (articlesViewType) {
                LKArticlesViewType.TINY -> {
                    // addIf with a constant true always adds the model, the same as the addTo call
                    // in the DISCOVER branch.
                    ArticleTinyItemModel_()
                        .id(lkArticle.hashKey)
                        .parentId(parentId)
                        .position(index)
                        .article(lkArticle)
                        .articleItemDelegate(articleItemDelegate)
                        .addIf(true, this)

                }
                LKArticlesViewType.MINIMAL -> ArticleItemModel_()
                    .id(lkArticle.hashKey)
                    .position(index)
                    .article(lkArticle)
                    .articleCellLayoutHelper(articleCellLayoutHelper)
                    .articleItemDelegate(articleItemDelegate)
                    .addIf(true, this)
                LKArticlesViewType.MEDIUM -> ArticleMediumItemModel_()
                    .id(lkArticle.hashKey)
                    .parentId(parentId)
                    .position(index)
                    .article(lkArticle)
                    .fixedSize(fixedSizeParamValue)
                    .articleItemDelegate(articleItemDelegate)
                    .addIf(true, this)
                // Any view type not matched here falls to the empty else branch, and its articles
                // get no model.
                LKArticlesViewType.DISCOVER -> ArticleDiscoverItemModel_()
                    .id(lkArticle.hashKey)
                    .article(lkArticle)
                    .position(index)
                    .articleItemDelegate(articleItemDelegate)
                    .addTo(this)
                else -> {}
            }
        }
    }
}
