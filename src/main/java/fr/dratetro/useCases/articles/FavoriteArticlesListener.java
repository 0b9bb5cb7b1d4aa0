package fr.dratetro.useCases.articles;

/**
 * Told when the saved (favorite) articles change, through LKFavoriteArticlesManagerObserver's
 * "LKFavoriteArticlesDidUpdate" notification (written from its caller).
 */
public interface FavoriteArticlesListener {
    void onFavoriteArticlesChanged();
}
