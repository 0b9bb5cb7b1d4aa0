/*
 * Builds the feed list for Typed3EpoxyController. It puts a header from the first item's edito
 * title and subtitle, then a discover-style article cell for every item. Last comes a footer: a
 * load-more model normally, or an error model when hasError is true.
 */
package fr.dratetro.useCases.feed

import com.airbnb.epoxy.Typed3EpoxyController
import fr.dratetro.model.LKArticlesFeedItem
import fr.dratetro.useCases.articles.ArticleMoreContentListener
import fr.dratetro.useCases.articles.ArticlesHeaderModel
import fr.dratetro.useCases.searchRoot.search.LoadingMoreModel
import fr.dratetro.views.article.views.LKBaseArticleView
import sj.ArticleDiscoverItemModel_

class LKFeedController (private var loadMoreContentDelegate: ArticleMoreContentListener,
                        private var articleViewListener: LKBaseArticleView.OnArticleViewClickListener) :
    Typed3EpoxyController<ArrayList<LKArticlesFeedItem>, Boolean, Boolean>() {

    override fun buildModels(list: ArrayList<LKArticlesFeedItem>?, isLoading: Boolean, hasError: Boolean) {

        // A null list adds nothing, not even the footer. An empty list still gets the footer but
        // no header.
        if (list == null) return

        list.forEachIndexed { index, newsFeedItem ->
            when  {
                // Only the first item adds a header, and it is added before that item's article,
                // so it sits above the list.
                index == 0 -> {

                    ArticlesHeaderModel().position(index).title(newsFeedItem.editoTitle).subTitle(newsFeedItem.editoSubTitle) .
                        addTo(this)
                }
            }
            // The position is the list index, so the header and the first article both get
            // position 0.
            ArticleDiscoverItemModel_().id(newsFeedItem.hashKey).article(newsFeedItem).position(index)
            .articleItemDelegate(articleViewListener).addTo(this)
        }

        // Footer: load-more trigger, or a retry view when loading failed
        if(!hasError) add(LoadingMoreModel().also {
            it.id("more")
            it.listener(
                loadMoreContentDelegate
            )
        })
        // Exactly one footer is added, because this condition is the opposite of the load-more
        // one.
        if(hasError)
            add(
            LoadingErrorModel().also {
                it.id("error")
                it.loadMoreContentDelegate(loadMoreContentDelegate)
            })
    }
}
