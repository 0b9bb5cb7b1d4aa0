package fr.dratetro.useCases.feed

import articlemodels.DiscoverArticleModel
import com.airbnb.epoxy.Typed3EpoxyController
import fr.dratetro.model.LKArticlesFeedItem
import fr.dratetro.useCases.articles.ArticlesHeaderModel
import fr.dratetro.useCases.articles.LoadMoreContentDelegate
import fr.dratetro.useCases.searchRoot.search.LoadMoreModel
import fr.dratetro.views.article.views.LKBaseArticleView

class LKFeedController (private var loadMoreContentDelegate: LoadMoreContentDelegate,
                        private var articleViewListener: LKBaseArticleView.ArticleItemDelegate) :
    Typed3EpoxyController<ArrayList<LKArticlesFeedItem>, Boolean, Boolean>() {

    override fun buildModels(list: ArrayList<LKArticlesFeedItem>?, isLoading: Boolean, hasError: Boolean) {

        // A null list builds nothing, not even the footer.
        if (list == null) return

        list.forEachIndexed { index, newsFeedItem ->
            when  {
                // The header uses the first item's edito title and subtitle and goes before that
                // item, also at position 0.
                index == 0 -> {

                    ArticlesHeaderModel().position(index).title(newsFeedItem.editoTitle).subTitle(newsFeedItem.editoSubTitle) .
                        addTo(this)
                }
            }
            // Ids come from each item's hash key, so duplicate keys collide.
            DiscoverArticleModel().id(newsFeedItem.getHashKey()).article(newsFeedItem).position(index)
            .delegate(articleViewListener).addTo(this)
        }

        // Footer: load-more trigger, or a retry view when loading failed
        if(!hasError) add(LoadMoreModel().also {
            it.id("more")
            it.loadMoreContentDelegate(
                loadMoreContentDelegate
            )
        })
        if(hasError)
            add(
            ErrorFooterModel().also {
                it.id("error")
                it.loadMoreContentDelegate(loadMoreContentDelegate)
            })
    }
}
