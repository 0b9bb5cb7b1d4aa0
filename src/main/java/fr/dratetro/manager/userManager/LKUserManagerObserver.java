/*
 * Relays current-user notifications (load, update, registration) between the posting side and a
 * weakly held listener. The static post methods each create an observer without a listener and
 * post a fixed name, sometimes with a network error or a user as payload. An observer created with
 * a real listener receives these in handleNotification, matches the name case-insensitively and
 * calls the matching listener method. Notifications are dropped once the listener has been
 * collected.
 */
package fr.dratetro.manager.userManager;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.manager.LKManagerObserver;
import fr.dratetro.model.LKUser;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import user.LKUserListener;

/**
 * Kiosk UserManager Observer Class
 * Abstracts the Kiosk UserManager Observer.
 * See LKManagerObserver for details.
 */
@Deprecated
public class LKUserManagerObserver extends LKManagerObserver {

    /**
     * Weak reference, so registering this observer does not keep the listener from being garbage
     * collected.
     */
    private final WeakReference<LKUserListener> listener;

    public LKUserManagerObserver(LKUserListener listener) {
        super();
        this.listener = new WeakReference<>(listener);
    }

    /** -- Notification group and handling of this group's notifications **/

    @Override
    public String getNotificationName() {
        // Group name given to LKManagerObserver; individual notification names are told apart in
        // handleNotification.
        return "LKNotificationUser";
    }

    @Override
    public void handleNotification(String notificationName, Serializable object, LKNetworkError networkError) {
        // Stops on a collected or null listener and on a null name, so the equalsIgnoreCase chain
        // below never runs on null.
        if (this.listener == null || this.listener.get()==null || notificationName == null) {
            return;
        }

        if (notificationName.equalsIgnoreCase("LKNotificationLoadCurrentUserSucceeded")) {
            this.listener.get().onCurrentUserLoaded();
        } else if (notificationName.equalsIgnoreCase("LKNotificationLoadCurrentUserFailed")) {
            this.listener.get().onCurrentUserLoadFailed();
        } else if (notificationName.equalsIgnoreCase("LKNotificationUpdateCurrentUserSucceeded")) {
            this.listener.get().onCurrentUserUpdated();
        } else if (notificationName.equalsIgnoreCase("LKNotificationUpdateCurrentUserWithoutChange")) {
            this.listener.get().onCurrentUserUpdatedWithoutChange();
        } else if (notificationName.equalsIgnoreCase("LKNotificationUpdateCurrentUserFailed")) {
            // Both the failure and the unauthorized cases hand the posted network error through as
            // is; the other cases ignore it.
            this.listener.get().onCurrentUserUpdateFailed(networkError);
        } else if (notificationName.equalsIgnoreCase("LKNotificationUpdateCurrentUserUnauthorized")) {
            this.listener.get().onCurrentUserUpdateUnauthorized(networkError);
        }else if (notificationName.equalsIgnoreCase("LKNotificationUserRegistrationSucceeded")) {
            // The payload is expected to be the LKUser given to postUserRegistrationSucceeded; any
            // other type throws ClassCastException here.
            LKUser user = (LKUser) object;
            this.listener.get().onUserRegistered(user);
        }
    }

    /**
     * -- Posting values
     */

    public static void postLoadCurrentUserSucceeded() {
        // Each post method builds a listener-less observer only to call postNotification, so it
        // never receives the notification itself.
        new LKUserManagerObserver(null).postNotification("LKNotificationLoadCurrentUserSucceeded", null, null);
    }

    public static void postLoadCurrentUserFailed() {
        new LKUserManagerObserver(null).postNotification("LKNotificationLoadCurrentUserFailed", null, null);
    }

    /**
     * The registered user travels as the notification payload and is cast back to LKUser in
     * handleNotification.
     */
    public static void postUserRegistrationSucceeded(LKUser user) {
        new LKUserManagerObserver(null).postNotification("LKNotificationUserRegistrationSucceeded", user, null);
    }

    public static void postUpdateCurrentUserSucceeded() {
        new LKUserManagerObserver(null).postNotification("LKNotificationUpdateCurrentUserSucceeded", null, null);
    }

    public static void postUpdateCurrentUserWithoutChange() {
        new LKUserManagerObserver(null).postNotification("LKNotificationUpdateCurrentUserWithoutChange", null, null);
    }

    public static void postUpdateCurrentUserFailed(LKNetworkError error) {
        new LKUserManagerObserver(null).postNotification("LKNotificationUpdateCurrentUserFailed", null, error);
    }

    public static void postUpdateCurrentUserUnauthorized(LKNetworkError error) {
        new LKUserManagerObserver(null).postNotification("LKNotificationUpdateCurrentUserUnauthorized", null, error);
    }
}
