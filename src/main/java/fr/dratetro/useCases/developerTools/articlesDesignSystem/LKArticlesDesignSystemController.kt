package fr.dratetro.useCases.developerTools.articlesDesignSystem

import articlemodels.DiscoverArticleModel
import articlemodels.MediumArticleModel
import articlemodels.MinimalArticleModel
import articlemodels.TinyArticleModel
import com.airbnb.epoxy.TypedEpoxyController
import fr.dratetro.model.article.ArticleCellLayoutHelper
import fr.dratetro.model.article.LKArticle
import fr.dratetro.views.article.views.LKBaseArticleView

/**
 * Builds one model per map entry, chosen by the entry's key.
 */
class LKArticlesDesignSystemController(private var articleItemDelegate: LKBaseArticleView.ArticleItemDelegate?)
    : TypedEpoxyController<Map<LKBaseArticleView.LKArticlesViewType, LKArticle>>() {
    var fixedSizeParamValue: Float = 0F
    var articleCellLayoutHelper: ArticleCellLayoutHelper? = null

    constructor(articleItemDelegate: LKBaseArticleView.ArticleItemDelegate?,
                fixedSizeParamValue: Float = 0F) : this(articleItemDelegate) {
        this.fixedSizeParamValue = fixedSizeParamValue
    }

    constructor(articleItemDelegate: LKBaseArticleView.ArticleItemDelegate?,
                articleCellLayoutHelper: ArticleCellLayoutHelper? = null) : this(articleItemDelegate) {
        this.articleCellLayoutHelper = articleCellLayoutHelper
    }

    /**
     * Chains through the float constructor, so both fields are set.
     */
    constructor(articleItemDelegate: LKBaseArticleView.ArticleItemDelegate?,
                articleCellLayoutHelper: ArticleCellLayoutHelper? = null,
                fixedSizeParamValue: Float = 0F) : this(articleItemDelegate, fixedSizeParamValue) {
        this.articleCellLayoutHelper = articleCellLayoutHelper
    }

    override fun buildModels(map: Map<LKBaseArticleView.LKArticlesViewType, LKArticle>?) {

        // Counts every entry, skipped ones included, so positions follow map iteration order and
        // can leave gaps.
        var index = 0
        map?.forEach { articleViewType ->

            when (articleViewType.key) {
                // Ids come from the article's hash key, so two articles sharing a key give
                // duplicate model ids. addIf(true, ...) always adds.
                LKBaseArticleView.LKArticlesViewType.TINY ->
                    TinyArticleModel().id(articleViewType.value.getHashKey()).position(index).article(articleViewType.value).delegate(articleItemDelegate).addIf(true, this)
                LKBaseArticleView.LKArticlesViewType.MINIMAL ->
                    MinimalArticleModel().id(articleViewType.value.getHashKey()).position(index).article(articleViewType.value).delegate(articleItemDelegate).addIf(true, this)

                LKBaseArticleView.LKArticlesViewType.DISCOVER ->
                    DiscoverArticleModel().id(articleViewType.value.getHashKey()).article(articleViewType.value).position(index).delegate(articleItemDelegate).addIf(true, this)
                LKBaseArticleView.LKArticlesViewType.MEDIUM ->
                    MediumArticleModel().id(articleViewType.value.getHashKey()).position(index).article(articleViewType.value).delegate(articleItemDelegate).addIf(true, this)
                else -> { }
            }
            index++
        }
    }
}
