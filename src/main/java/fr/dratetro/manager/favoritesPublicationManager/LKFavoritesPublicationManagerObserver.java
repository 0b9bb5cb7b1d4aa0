/*
 * Relays favorites-publication events through LKManagerObserver's named notifications. The static
 * notify methods build a throwaway observer with no listener only to send a notification, while
 * instances built with a FavoritesPublicationListener receive notifications in onNotification and
 * call the matching listener method. Names are compared ignoring case; an unknown name, or a
 * listener that has been garbage-collected, is dropped silently.
 */
package fr.dratetro.manager.favoritesPublicationManager;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.manager.favoritesPublicationManager.FavoritesPublicationListener;
import fr.dratetro.manager.LKManagerObserver;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class LKFavoritesPublicationManagerObserver extends LKManagerObserver {
    /**
     * Held weakly so a registered observer does not keep its listener alive.
     */
    private final WeakReference<FavoritesPublicationListener> listenerRef;

    public LKFavoritesPublicationManagerObserver(FavoritesPublicationListener listener) {
        listenerRef = new WeakReference<FavoritesPublicationListener>(listener);
    }

    public static void notifyPublicationChanged() {
        LKFavoritesPublicationManagerObserver ob = new LKFavoritesPublicationManagerObserver(null);
        ob.sendNotification("LKFavoritesPublicationDidChange", null, null);
    }

    public static void notifyPublicationChangeFailed(LKNetworkError networkError) {
        LKFavoritesPublicationManagerObserver ob = new LKFavoritesPublicationManagerObserver(null);
        // The network error travels as the third argument and is handed unchanged to
        // onPublicationDidChangeFail.
        ob.sendNotification("LKFavoritesPublicationDidChangeFail", null, networkError);
    }

    public static void notifyPublicationUpdated() {
        LKFavoritesPublicationManagerObserver ob = new LKFavoritesPublicationManagerObserver(null);
        ob.sendNotification("LKFavoritesPublicationUpdated", null, null);
    }

    @Override
    public void onNotification(String name, Serializable object, LKNetworkError networkError) {
        if ((listenerRef != null) && (listenerRef.get() != null)) {
            if (name.equalsIgnoreCase("LKFavoritesPublicationDidChange")) {
                listenerRef.get().onPublicationDidChange();
            } else if (name.equalsIgnoreCase("LKFavoritesPublicationDidChangeFail")) {
                listenerRef.get().onPublicationDidChangeFail(networkError);
            } else if (name.equalsIgnoreCase("LKFavoritesPublicationUpdated")) {
                listenerRef.get().onPublicationUpdated();
            }
        }
    }

    @Override
    public String getNotificationName() {
        return "LKFavoritesPublicationManagerObserver";
    }
}
