/*
 * Relays favorites digital-publication notifications to a FavoritesPublicationListener that is
 * held only weakly, so the observer never keeps the listener alive. Static helpers post the change
 * and update events. onNotification matches the incoming name case-insensitively and calls the
 * matching listener method, passing the network error only on the failure event. Events that
 * arrive after the listener is gone, or whose names it does not know, are dropped.
 */
package fr.dratetro.manager.FavoritesDigitalMediaManager;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.manager.favoritesPublicationManager.FavoritesPublicationListener;
import fr.dratetro.manager.favoritesPublicationManager.LKFavoritesPublicationManagerObserver;
import fr.dratetro.manager.LKManagerObserver;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class LKFavoritesDigitalMediaManagerObserver extends LKManagerObserver {
    /**
     * Weak reference, so once the listener is garbage-collected delivery stops silently instead of
     * the observer retaining it.
     */
    private final WeakReference<FavoritesPublicationListener> listenerRef;

    public LKFavoritesDigitalMediaManagerObserver(FavoritesPublicationListener listener) {
        super();
        this.listenerRef = new WeakReference<FavoritesPublicationListener>(listener);
    }

    /**
     * Posts through a throwaway LKFavoritesPublicationManagerObserver built with no listener,
     * carrying neither data nor error.
     */
    public static void postDigitalPublicationDidChange(){
        new LKFavoritesPublicationManagerObserver(null).postNotification("LKFavoritesDigitalPublicationDidChange", null, null);
    }

    public static void postDigitalPublicationUpdated(){
        new LKFavoritesPublicationManagerObserver(null).postNotification("LKFavoritesDigitalPublicationUpdated", null, null);
    }

    @Override
    public void onNotification(String notification, Serializable data, LKNetworkError error) {
        if (this.listenerRef != null && this.listenerRef.get() != null) {
            if (notification.equalsIgnoreCase("LKFavoritesDigitalPublicationDidChange")) {
                this.listenerRef.get().onPublicationDidChange();
            } else if (notification.equalsIgnoreCase("LKFavoritesDigitalPublicationDidChangeFail")) {
                this.listenerRef.get().onPublicationDidChangeFail(error);
            } else if (notification.equalsIgnoreCase("LKFavoritesDigitalPublicationUpdated")) {
                this.listenerRef.get().onPublicationUpdated();
            } else if (notification.equalsIgnoreCase("LKFavoritesDigitalPublicationHideEmptyBloc")) {
                // Ignored here
            }
        }
    }

    @Override
    public String getObserverName() {
        return "LKFavoritesPublicationManagerObserver";
    }
}
