/*
 * Exposes one method through which implementers hand out an ArticlesHandler.
 */
package app.articles

import co.belrovel.android.handlers.ArticlesHandler

interface ArticlesHandlerProvider {
    fun getArticlesHandler(): ArticlesHandler
}
