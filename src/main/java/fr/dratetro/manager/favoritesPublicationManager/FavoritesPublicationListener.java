/*
 * Callbacks for favorites-publication change, change-failure and update events, with the failure
 * callback carrying the network error.
 */
package fr.dratetro.manager.favoritesPublicationManager;

import fr.dratetro.businessLayer.LKNetworkError;

public interface FavoritesPublicationListener {
    void onPublicationDidChange();

    void onPublicationDidChangeFail(LKNetworkError error);

    void onPublicationUpdated();
}
