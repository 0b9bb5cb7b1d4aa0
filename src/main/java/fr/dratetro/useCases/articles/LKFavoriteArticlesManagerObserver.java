/*
 * Carries the favourite-articles update event through the app's notification mechanism.
 * sendUpdateNotification posts the event from an observer that has no listener. onNotification
 * passes only that event id on to a listener held by weak reference, so a listener that has been
 * garbage-collected simply stops being called.
 */
package fr.dratetro.useCases.articles;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.manager.LKManagerObserver;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class LKFavoriteArticlesManagerObserver extends LKManagerObserver {
    private final WeakReference<FavoriteArticlesListener> listenerRef;

    public LKFavoriteArticlesManagerObserver(FavoriteArticlesListener listener) {
        super();
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * The observer built here has no listener and only posts; its own onNotification would ignore
     * any delivery because the weak reference is empty.
     */
    public static void sendUpdateNotification() {
        LKFavoriteArticlesManagerObserver observer = new LKFavoriteArticlesManagerObserver(null);
        observer.postNotification("LKFavoriteArticlesDidUpdate", null, null);
    }

    @Override
    public void onNotification(String id, Serializable data, LKNetworkError error) {
        if (listenerRef != null && listenerRef.get() != null && id.equalsIgnoreCase("LKFavoriteArticlesDidUpdate")) {
            listenerRef.get().onFavoriteArticlesChanged();
        }
    }

    @Override
    public String getNotificationName() {
        return "LKNotificationFavoriteArticles";
    }
}
