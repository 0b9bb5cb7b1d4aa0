package fr.dratetro.useCases.feed

import articlemodels.MinimalArticleModel
import com.airbnb.epoxy.Typed3EpoxyController
import fr.dratetro.model.article.ArticleCellLayoutHelper
import fr.dratetro.model.article.LKArticle
import fr.dratetro.useCases.articles.ArticleListener
import fr.dratetro.useCases.searchRoot.search.LoadMoreModel
import fr.dratetro.views.article.views.LKBaseArticleView

class CNNewsFeedController(
    var loadMoreContentDelegate: ArticleListener,
    var articleViewListener: LKBaseArticleView.ArticleViewListener
) : Typed3EpoxyController<List<LKArticle>, Boolean, Boolean>() {
    /**
     * The helper is rebuilt on every build and shared by all rows.
     */
    override fun buildModels(articles: List<LKArticle>, hasMore: Boolean, hasError: Boolean) {
        val helper = ArticleCellLayoutHelper().apply {
            setShowSubject(true)
            setShowDescription(true)
            setShowDate(true)
            setShowSubscribedIcon(true)
            setHasShowTopBottomPadding(true)
            showSpecialOffer(true)
            setMediaInRight(true)
            setMaxDescriptionLines(true)
            setShowComment(true)
            setShowNotificationButton(true)
            showStrikethroughIcon(true)
        }
        // Positions follow list order, starting at 0.
        articles.forEachIndexed { index, article ->
            MinimalArticleModel().id(article.hashKey + article.issueId).article(article)
                .position(index).articleCellLayoutHelper(helper).listener(articleViewListener)
                .addTo(this)
        }
        // At most one footer is added. Load-more appears when more pages exist and there is no
        // error. The error row appears when more pages exist but loading failed. With hasMore
        // false, neither is added, even on error.
        if (hasMore && !hasError) {
            LoadMoreModel().apply {
                id("more")
                loadMoreContentDelegate(this@CNNewsFeedController.loadMoreContentDelegate)
        }
                .also { add(it) }
        }
        if (hasError && hasMore) {
            LoadingErrorModel().apply {
                id("error")
                loadMoreContentDelegate(this@CNNewsFeedController.loadMoreContentDelegate)
        }
            .also { add(it) }
        }
    }
}
