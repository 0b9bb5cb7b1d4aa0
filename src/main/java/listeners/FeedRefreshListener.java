package listeners;

import core.NetworkStateListener;
import fr.dratetro.useCases.feed.BaseFeedFragment;

/**
 * A feed tab of the older root that reloads (written from LKFeedCountryFragment's overrides): asked to refresh (the
 * root's refreshFeed, when its tab is selected again), and told through LKNetworkStateReceiver when the network comes
 * back.
 */
public interface FeedRefreshListener extends NetworkStateListener, BaseFeedFragment {
    void onFeedRefreshRequested();

    void onConnectivityChanged();

    @Override
    default void refreshFeed() { onFeedRefreshRequested(); }

    @Override
    default void onConnected() { onConnectivityChanged(); }

    @Override
    default void onDisconnected() { }
}
