/*
 * Forwards article-search notifications to an ArticlesSearchListener kept through a weak
 * reference. The two static helpers post the update-success and update-failure events through an
 * instance with no listener. onNotification then matches the incoming name case-insensitively and
 * invokes the corresponding callback, handing the error only to the two failure callbacks.
 */
package fr.dratetro.manager.Search.LKArticlesSearchManager;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.manager.LKManagerObserver;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import articlessearch.ArticlesSearchListener;

public class LKArticlesSearchManagerObserver extends LKManagerObserver {
    /**
     * Once the listener is garbage-collected, get() returns null and every notification is
     * ignored.
     */
    final private WeakReference<ArticlesSearchListener> listenerRef;

    public LKArticlesSearchManagerObserver(ArticlesSearchListener listener) {
        super();
        listenerRef = new WeakReference<ArticlesSearchListener>(listener);
    }

    public static void postArticlesSearchUpdateFailed(LKNetworkError error) {
        // The error is forwarded as given and reaches onArticlesSearchUpdateFail; no data payload
        // is sent.
        new LKArticlesSearchManagerObserver(null).postNotification("LKNotificationArticlesSearchUpdateFailed", null, error);
    }

    public static void postArticlesSearchUpdateSuccess() {
        new LKArticlesSearchManagerObserver(null).postNotification("LKNotificationArticlesSearchUpdateSuccess", null, null);
    }

    @Override
    public void onNotification(String notification, Serializable data, LKNetworkError error) {
        if (listenerRef != null && listenerRef.get() != null) {
            // Checked on its own, outside the else-if chain below; because all the names differ,
            // at most one callback still fires per notification.
            if (notification.equalsIgnoreCase("LKNotificationArticlesSearchLoadSuccess")) {
                listenerRef.get().onArticlesSearchLoadSuccess();
            }

            if (notification.equalsIgnoreCase("LKNotificationArticlesSearchUpdateSuccess"))  {
                listenerRef.get().onArticlesSearchUpdateSuccess();
            } else if (notification.equalsIgnoreCase("LKNotificationArticlesSearchUpdateSuccessWithoutChange"))  {
                listenerRef.get().onArticlesSearchSuccessWithoutChange();
            } else if (notification.equalsIgnoreCase("LKNotificationArticlesSearchUpdateFailed"))  {
                listenerRef.get().onArticlesSearchUpdateFail(error);
            } else if (notification.equalsIgnoreCase("LKNotificationArticlesSearchLoadFailed"))  {
                listenerRef.get().onArticlesSearchLoadFail(error);
            }
        }
    }

    @Override
    public String getObserverName() {
        return "LKNotificationArticlesSearch";
    }
}
