package fr.dratetro.views.favoriteArticleButton

/** The cell that holds an [LKFavoritesArticleButton], told of the button's article and state. */
interface FavoriteArticleButtonListener {
    fun onFavoriteSaved(button: LKFavoritesArticleButton)
    fun onFavoriteRemoved(button: LKFavoritesArticleButton)
    fun onFavoriteChanged(button: LKFavoritesArticleButton)

    /** The button was given its article (setArticle) and shows its saved state. */
    fun onFavoriteButtonBound(button: LKFavoritesArticleButton) {}
}
