package co.belrovel.android.handlers

/**
 * The older saved-articles store (LKFavoriteArticlesHandler): told listeners hear of each change
 * sent to the server.
 */
interface FavoriteArticlesHandler {
    fun addListener(listener: FavoriteArticlesListener)

    fun removeListener(listener: FavoriteArticlesListener)
}
