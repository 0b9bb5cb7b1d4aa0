package fr.dratetro.manager.authenticationManager;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.manager.LKManagerObserver;
import fr.dratetro.model.LKUser;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import authentication.AuthenticationListener;

/**
 * Maps four connection events onto AuthenticationListener callbacks. The listener is held weakly
 * so the observer does not keep it alive.
 */
@Deprecated
public class LKAuthenticationManagerObserver extends LKManagerObserver {

    private final WeakReference<AuthenticationListener> authManager;

    public LKAuthenticationManagerObserver(AuthenticationListener manager) {
        authManager = new WeakReference<>(manager);
    }

    /**
     * Method used to provide the notification name for Authentication Manager
     * @return the notification name
     */
    @Override
    public String getNotificationName() {
        // A single action shared by all four events. onNotification tells them apart by the
        // event-name extra.
        return "LKNotificationUserConnection";
    }

    /**
     * Method used to notify connection has not suceeded
     * @param error The network error
     */
    public static void notifyConnectionFailed(LKNetworkError error) {
        // A throwaway observer with no listener, used only to send. It is never registered.
        LKAuthenticationManagerObserver observer = new LKAuthenticationManagerObserver(null);
        observer.sendNotification("LKNotificationUserConnectionDidFail", null, error);
    }

    /**
     * Method used to notify connection has succeeded
     */
    public static void notifyConnectionSucceeded() {
        LKAuthenticationManagerObserver observer = new LKAuthenticationManagerObserver(null);
        observer.sendNotification("LKNotificationUserConnectionDidSuccess", null, null);
    }

    /**
     * Method used to notify that the user must show Partner Legals
     * @param user The associated user
     */
    public static void notifyPartnerLegalsStart(LKUser user) {
        LKAuthenticationManagerObserver observer = new LKAuthenticationManagerObserver(null);
        observer.sendNotification("LKNotificationUserConnectionStartPartnerLegalsActivity", user, null);
    }

    /**
     * Method used to notify that the user has logged out
     */
    public static void notifyLogout() {
        LKAuthenticationManagerObserver observer = new LKAuthenticationManagerObserver(null);
        observer.sendNotification("LKNotificationUserDidLogout", null, null);
    }

    @Override
    public void onNotification(String notificationName, Serializable serializable, LKNetworkError error) {
        // If the listener was collected, events are dropped.
        if (authManager != null && authManager.get() != null) {
            // Matching ignores case, and unknown event names are ignored.
            if ("LKNotificationUserConnectionDidSuccess".equalsIgnoreCase(notificationName)) {
                authManager.get().onDeviceCheckDone();
            } else if ("LKNotificationUserConnectionStartPartnerLegalsActivity".equalsIgnoreCase(notificationName)) {
                // The cast assumes the payload came from notifyPartnerLegalsStart. A null user
                // passes through as null.
                authManager.get().onUserChanged((LKUser) serializable);
            } else if ("LKNotificationUserConnectionDidFail".equalsIgnoreCase(notificationName)) {
                authManager.get().onNetworkError(error);
            } else if ("LKNotificationUserDidLogout".equalsIgnoreCase(notificationName)) {
                authManager.get().onAuthRequired();
            }
        }
    }

}
