package articlefeed;

import fr.dratetro.businessLayer.LKNetworkError;

/**
 * The country feed screen's side of LKArticlesFeedManagerObserver (written from LKFeedCountryFragment's overrides):
 * the first page loaded is the feed updated, a further page the feed refreshed, a sync that changed nothing is done;
 * failures of either, and a new feed to apply, go to the screen's own members.
 */
public interface ArticlesFeedListener extends listeners.ArticlesFeedListener {
    void onFeedUpdated();

    void onFeedRefreshed();

    void onFeedCleared();

    void onFeedError(LKNetworkError error);

    void onFeedLoadMoreError(LKNetworkError error);

    void onFeedReady();

    void onSyncDone();

    void onListIdle();

    @Override
    default void onLoadSuccess() { onFeedUpdated(); }

    @Override
    default void onUpdateSuccess() { onFeedRefreshed(); }

    @Override
    default void onUpdateSuccessWithoutChange() { onSyncDone(); }

    @Override
    default void onLoadFailed(LKNetworkError error) { onFeedError(error); }

    @Override
    default void onUpdateFailed(LKNetworkError error) { onFeedLoadMoreError(error); }

    @Override
    default void onHasNewFeed() { onFeedReady(); }

    @Override
    default void onPopInShowFeed() { }

    @Override
    default void onPopInCancel() { }
}
