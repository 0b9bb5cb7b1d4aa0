package fr.dratetro.views.favoritesPublicationButton

/** What the host of a favourite button is told: its issue changed, a favourite was removed, a sync failed. */
interface FavoritesButtonListener {
    fun onIssueChanged(button: LKFavoritesPublicationButton)

    fun onFavoriteRemoved(button: LKFavoritesPublicationButton)

    fun onFavoriteSyncFailed(button: LKFavoritesPublicationButton)
}
