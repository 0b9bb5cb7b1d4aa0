/*
 * Bridges named feed notifications to an ArticlesFeedListener. The static notify helpers each
 * build a throwaway observer with no listener and call the inherited postNotification with a fixed
 * name and, for the two failure cases, an LKNetworkError. A listener-backed instance, once
 * registered, receives notifications in onNotification and forwards each recognised name to the
 * matching listener callback. The listener is held only weakly, so dispatch stops once it has been
 * garbage collected.
 */
package fr.dratetro.manager.LKArticlesFeedManager;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.manager.LKManagerObserver;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import listeners.ArticlesFeedListener;

public class LKArticlesFeedManagerObserver extends LKManagerObserver {
    /**
     * Held weakly so that a registered observer does not keep its listener, such as a view,
     * reachable; get() returns null after collection.
     */
    private final WeakReference<ArticlesFeedListener> feedRef;

    public LKArticlesFeedManagerObserver(ArticlesFeedListener feed) {
        super();

        feedRef = new WeakReference<>(feed);
    }

    public static void notifyHasNewFeed() {
        // A null listener is enough here because this instance is only used to post, never to
        // receive.
        LKArticlesFeedManagerObserver observer = new LKArticlesFeedManagerObserver(null);

        // Only the name identifies the event; no payload object and no error are sent.
        observer.postNotification("LKNotificationArticlesFeedHasNewFeed", null, null);
    }

    public static void notifyLoadFailed(LKNetworkError error) {
        LKArticlesFeedManagerObserver observer = new LKArticlesFeedManagerObserver(null);

        observer.postNotification("LKNotificationArticlesFeedLoadFailed", null, error);
    }

    public static void notifyLoadSuccess() {
        LKArticlesFeedManagerObserver observer = new LKArticlesFeedManagerObserver(null);

        observer.postNotification("LKNotificationArticlesFeedLoadSuccess", null, null);
    }

    public static void notifyUpdateSuccessWithoutChange() {
        LKArticlesFeedManagerObserver observer = new LKArticlesFeedManagerObserver(null);

        observer.postNotification("LKNotificationArticlesFeedUpdateSuccessWithoutChange", null, null);
    }

    public static void notifyNewFeedDisplayed() {
        LKArticlesFeedManagerObserver observer = new LKArticlesFeedManagerObserver(null);

        observer.postNotification("LKNotificationArticlesFeedNewFeedDisplayed", null, null);
    }

    public static void notifyUpdateFailed(LKNetworkError error) {
        LKArticlesFeedManagerObserver observer = new LKArticlesFeedManagerObserver(null);

        observer.postNotification("LKNotificationArticlesFeedUpdateFailed", null, error);
    }

    public static void notifyUpdateSuccess() {
        LKArticlesFeedManagerObserver observer = new LKArticlesFeedManagerObserver(null);

        observer.postNotification("LKNotificationArticlesFeedUpdateSuccess", null, null);
    }

    @Override
    public void onNotification(String name, Serializable obj, LKNetworkError error) {
        // All dispatch is skipped once the listener is gone. Name matching ignores case, and
        // because every compared name is distinct, at most one callback runs per notification
        // across both chains.
        if (feedRef != null && feedRef.get() != null) {
            if (name.equalsIgnoreCase("LKNotificationFeedPopInCancel")) {
                feedRef.get().onPopInCancel();
            } else if (name.equalsIgnoreCase("LKNotificationFeedPopInShowFeed")) {
                feedRef.get().onPopInShowFeed();
            } else if (name.equalsIgnoreCase("LKNotificationArticlesFeedLoadSuccess")) {
                feedRef.get().onLoadSuccess();
            }

            if (name.equalsIgnoreCase("LKNotificationArticlesFeedUpdateSuccess")) {
                feedRef.get().onUpdateSuccess();
            } else if (name.equalsIgnoreCase("LKNotificationArticlesFeedUpdateSuccessWithoutChange")) {
                feedRef.get().onUpdateSuccessWithoutChange();
            } else if (name.equalsIgnoreCase("LKNotificationArticlesFeedUpdateFailed")) {
                // The error is passed through unchanged and is whatever the poster supplied,
                // possibly null.
                feedRef.get().onUpdateFailed(error);
            } else if (name.equalsIgnoreCase("LKNotificationArticlesFeedLoadFailed")) {
                feedRef.get().onLoadFailed(error);
            } else if (name.equalsIgnoreCase("LKNotificationArticlesFeedHasNewFeed")) {
                feedRef.get().onHasNewFeed();
            }
        }
    }

    @Override
    public String getObserverName() {
        return "LKNotificationArticlesFeed";
    }
}
