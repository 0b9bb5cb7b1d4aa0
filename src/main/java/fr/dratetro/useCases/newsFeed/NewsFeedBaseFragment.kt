package fr.dratetro.useCases.newsFeed

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import fr.dratetro.activity.LKRootActivity

/**
 * Base of the older root screen's news feed (CNNewsFeedFragment), on the news feed's injecting base so its view
 * models come from Hilt (written from its callers).
 */
abstract class NewsFeedBaseFragment : BaseFragment() {
    /** An article asked for before the feed could open it; openArticle opens it once the feed shows. */
    var pendingArticleId: String? = null

    /** CNNewsFeedFragment has no injected members: its component serves only its view models. */
    override fun inject() {}

    abstract fun openArticle(articleId: String?)

    abstract fun getRecyclerView(): RecyclerView?

    /** The menu icon of the toolbar opens the root screen's drawer. */
    fun setupDrawableToggle(toolbar: Toolbar) {
        (activity as? LKRootActivity)?.setupDrawerToggle(toolbar)
    }
}
