package co.belrovel.android.reader

import co.belrovel.android.models.LKArticleInterface

/**
 * What an article page asks of the reader that hosts it (its activity or its parent fragment): show, hide or toggle
 * the reader's controls, follow the page's scroll, and open another article.
 */
interface ReaderActions {
    fun openArticle(article: LKArticleInterface?, selectFirst: Boolean)

    fun setControlsHidden(hidden: Boolean)

    fun toggleControls()

    fun showControls()

    /** The page is scrolled away from its top (or back to it). */
    fun setContentScrolled(scrolled: Boolean)

    /** The page is scrolled to its very end (or no longer). */
    fun setEndReached(endReached: Boolean)
}
