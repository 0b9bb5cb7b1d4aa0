package co.belrovel.android.handlers

import fr.dratetro.businessLayer.LKNetworkError

/** Hears whether an article's saving or removal (by its hash key) reached the server. */
interface FavoriteArticlesListener {
    fun didModifyArticlesWithSuccess(isFavorite: Boolean, hash: String)

    fun didModifyArticlesFailWithError(isFavorite: Boolean, hash: String, error: LKNetworkError)
}
