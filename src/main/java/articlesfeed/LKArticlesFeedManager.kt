package articlesfeed

import articlefeed.CountryFeedManager
import fr.dratetro.model.LKArticlesFeed

/**
 * The older country feed's store as the root screen reads it (written from LKRootActivity's calls): the feed last
 * loaded by CountryFeedManager, whose date tells whether the feed tab has new articles.
 */
class LKArticlesFeedManager private constructor() {
    val articlesFeed: LKArticlesFeed? get() = CountryFeedManager.instance.currentFeed

    companion object {
        @JvmField
        val sharedInstance = LKArticlesFeedManager()
    }
}
