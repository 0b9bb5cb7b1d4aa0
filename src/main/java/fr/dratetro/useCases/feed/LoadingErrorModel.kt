/*
 * This builder-style Epoxy model keeps a load-more delegate and pairs the common error layout with
 * a new LoadingErrorViewHolder.
 */
package fr.dratetro.useCases.feed

import android.view.ViewParent
import fr.dratetro.R
import fr.dratetro.useCases.articles.ArticleMoreContentListener

/** The feed's retry row (written by hand in place of Epoxy's generated model of LKLoadingErrorViewModel). */
class LoadingErrorModel : LKLoadingErrorViewModel() {
    fun loadMoreContentDelegate(delegate: ArticleMoreContentListener?): LoadingErrorModel = apply {
        onMutation()
        loadMoreContentDelegate = delegate
    }

    override fun getDefaultLayout(): Int = R.layout.common_error_view

    override fun createNewHolder(parent: ViewParent): LoadingErrorViewHolder = LoadingErrorViewHolder()

    /**
     * Only whether a delegate is set counts for equality, so replacing one delegate with another
     * does not rebind the row. hashCode matches this by adding 0 or 1.
     */
    override fun equals(other: Any?): Boolean =
        other is LoadingErrorModel && super.equals(other) && (loadMoreContentDelegate == null) == (other.loadMoreContentDelegate == null)

    override fun hashCode(): Int = 31 * super.hashCode() + if (loadMoreContentDelegate == null) 0 else 1
}
