/*
 * Declares one call recording an open or ignore action for a nullable article.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.LKArticleInterface

interface ArticlesStateManager {
    enum class ACTION {
        open,
        ignore,
    }

    fun setArticleState(articleToOpen: LKArticleInterface?, action: ACTION, force: Boolean)
}
