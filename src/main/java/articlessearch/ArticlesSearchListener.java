/*
 * Callbacks for an articles search's outcome: a load or update that succeeded, a search that
 * finished with no change, or a load or update that failed with a network error.
 */
package articlessearch;

import fr.dratetro.businessLayer.LKNetworkError;

/**
 * Receives the articles-search notifications that LKArticlesSearchManagerObserver relays.
 */
public interface ArticlesSearchListener {
    void onArticlesSearchLoadSuccess();

    void onArticlesSearchUpdateSuccess();

    void onArticlesSearchSuccessWithoutChange();

    void onArticlesSearchUpdateFail(LKNetworkError error);

    void onArticlesSearchLoadFail(LKNetworkError error);
}
