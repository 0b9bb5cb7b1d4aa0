/*
 * Builds the Epoxy models for a design-system screen that shows articles in several view types.
 * The input map pairs a view type with an article, and buildModels walks it in iteration order.
 * For each entry it picks the matching generated model class and gives it the article, its running
 * position and the shared click delegate. The secondary constructors only store
 * fixedSizeParamValue and articleCellLayoutHelper next to that delegate.
 */
package fr.dratetro.useCases.developerTools.articlesDesignSystem

import sj.ArticleDiscoverItemModel_
import sj.ArticleMediumItemModel_
import sj.ArticleItemModel_
import sj.ArticleTinyItemModel_
import com.airbnb.epoxy.TypedEpoxyController
import fr.dratetro.model.article.ArticleCellHelper
import fr.dratetro.model.article.LKArticle
import fr.dratetro.views.article.views.LKBaseArticleView

class LKArticlesDesignSystemController(private var articleItemDelegate: LKBaseArticleView.OnArticleViewClickListener?)
    : TypedEpoxyController<Map<LKBaseArticleView.LKArticlesViewType, LKArticle>>() {
    var fixedSizeParamValue: Float = 0F
    var articleCellLayoutHelper: ArticleCellHelper? = null

    constructor(articleItemDelegate: LKBaseArticleView.OnArticleViewClickListener?,
                fixedSizeParamValue: Float = 0F) : this(articleItemDelegate) {
        this.fixedSizeParamValue = fixedSizeParamValue
    }

    constructor(articleItemDelegate: LKBaseArticleView.OnArticleViewClickListener?,
                articleCellLayoutHelper: ArticleCellHelper? = null) : this(articleItemDelegate) {
        this.articleCellLayoutHelper = articleCellLayoutHelper
    }

    /**
     * Calls the Float-taking constructor first, which stores fixedSizeParamValue, and then sets
     * the helper, so both values end up stored.
     */
    constructor(articleItemDelegate: LKBaseArticleView.OnArticleViewClickListener?,
                articleCellLayoutHelper: ArticleCellHelper? = null,
                fixedSizeParamValue: Float = 0F) : this(articleItemDelegate, fixedSizeParamValue) {
        this.articleCellLayoutHelper = articleCellLayoutHelper
    }

    override fun buildModels(map: Map<LKBaseArticleView.LKArticlesViewType, LKArticle>?) {

        // Counts every map entry, including ones that fall into the empty else branch. For
        // example, a skipped second entry makes the next model get position 2, not 1.
        var index = 0
        map?.forEach { articleViewType ->

            when (articleViewType.key) {
                LKBaseArticleView.LKArticlesViewType.TINY ->
                    ArticleTinyItemModel_().id(articleViewType.value.hashKey).position(index).article(articleViewType.value).articleItemDelegate(articleItemDelegate).addIf(true, this)
                LKBaseArticleView.LKArticlesViewType.MINIMAL ->
                    ArticleItemModel_().id(articleViewType.value.hashKey).position(index).article(articleViewType.value).articleItemDelegate(articleItemDelegate).addIf(true, this)

                LKBaseArticleView.LKArticlesViewType.DISCOVER ->
                    ArticleDiscoverItemModel_().id(articleViewType.value.hashKey).article(articleViewType.value).position(index).articleItemDelegate(articleItemDelegate).addIf(true, this)
                LKBaseArticleView.LKArticlesViewType.MEDIUM ->
                    ArticleMediumItemModel_().id(articleViewType.value.hashKey).position(index).article(articleViewType.value).articleItemDelegate(articleItemDelegate).addIf(true, this)
                else -> { }
            }
            index++
        }
    }
}
