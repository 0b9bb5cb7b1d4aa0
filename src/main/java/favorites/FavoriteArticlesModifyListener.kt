package favorites

import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.model.article.LKArticle

/** Hears the server's answer to saving ([isFavorite]) or removing articles. */
interface FavoriteArticlesModifyListener {
    fun onModifySucceeded(isFavorite: Boolean, articles: List<LKArticle>)

    fun onModifyFailed(isFavorite: Boolean, error: LKNetworkError, articles: List<LKArticle>)
}
