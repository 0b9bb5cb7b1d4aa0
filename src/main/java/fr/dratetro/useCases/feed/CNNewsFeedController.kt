/*
 * Builds the Epoxy rows of a news feed from three inputs: the articles, whether more can be
 * loaded, and whether loading failed. Each article becomes one item model, and all of them share
 * one layout helper. At most one trailer row follows: a loading-more row or an error row, both
 * wired to the same more-content listener.
 */
package fr.dratetro.useCases.feed

import com.airbnb.epoxy.Typed3EpoxyController
import fr.dratetro.model.article.ArticleCellHelper
import fr.dratetro.model.article.LKArticle
import fr.dratetro.useCases.articles.ArticleMoreContentListener
import fr.dratetro.useCases.searchRoot.search.LoadingMoreModel
import fr.dratetro.views.article.views.LKBaseArticleView
import sj.ArticleItemModel_

class CNNewsFeedController(
    var loadMoreContentDelegate: ArticleMoreContentListener,
    var articleViewListener: LKBaseArticleView.OnArticleViewClickListener
) : Typed3EpoxyController<List<LKArticle>, Boolean, Boolean>() {
    override fun buildModels(articles: List<LKArticle>, hasMore: Boolean, hasError: Boolean) {
        // The built minimal cell has no subscribed icon, padding, media-side, description-lines, comment,
        // notification or strikethrough parts; it shows the subject (category), description, date and offer.
        val helper = ArticleCellHelper().apply {
            setShowBadge(true)
            setShowSummary(true)
            setShowDate(true)
            showSpecialOffer(true)
        }
        // Each id is built from the article's hashKey and issueId, and Epoxy expects ids to be
        // distinct within one build.
        articles.forEachIndexed { index, article ->
            ArticleItemModel_().id(article.hashKey + article.issueId).article(article)
                .position(index).articleCellLayoutHelper(helper).articleItemDelegate(articleViewListener)
                .addTo(this)
        }
        // With hasMore false, neither trailer row is added, so an error alone shows nothing.
        if (hasMore && !hasError) {
            LoadingMoreModel().apply {
                id("more")
                listener(this@CNNewsFeedController.loadMoreContentDelegate)
        }
                .also { add(it) }
        }
        // This condition excludes the previous one, so both rows never appear together.
        if (hasError && hasMore) {
            LoadingErrorModel().apply {
                id("error")
                loadMoreContentDelegate(this@CNNewsFeedController.loadMoreContentDelegate)
        }
            .also { add(it) }
        }
    }
}
