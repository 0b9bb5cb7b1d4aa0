/*
 * Callbacks for the articles feed: the two pop-in outcomes, load and update results with a network
 * error on failure, and a newer feed.
 */
package listeners;

import fr.dratetro.businessLayer.LKNetworkError;

/**
 * Receives the articles-feed notifications that LKArticlesFeedManagerObserver relays.
 */
public interface ArticlesFeedListener {
    void onPopInCancel();

    void onPopInShowFeed();

    void onLoadSuccess();

    void onUpdateSuccess();

    void onUpdateSuccessWithoutChange();

    void onUpdateFailed(LKNetworkError error);

    void onLoadFailed(LKNetworkError error);

    void onHasNewFeed();
}
