package articlesfeed

import fr.dratetro.businessLayer.LKNetworkError
import listeners.ArticlesFeedListener

/**
 * The older root screen's side of LKArticlesFeedManagerObserver: a new feed is new content to flag, the feed pop-in's
 * "show" opens the feed; the loads and updates the feed screen itself follows are nothing for the root to do.
 */
interface LKArticlesFeedManagerObserverDelegate : ArticlesFeedListener {
    fun onNewContentNotification()
    fun onOpenFeed()

    override fun onHasNewFeed() = onNewContentNotification()
    override fun onPopInShowFeed() = onOpenFeed()
    override fun onPopInCancel() {}
    override fun onLoadSuccess() {}
    override fun onUpdateSuccess() {}
    override fun onUpdateSuccessWithoutChange() {}
    override fun onUpdateFailed(error: LKNetworkError?) {}
    override fun onLoadFailed(error: LKNetworkError?) {}
}
