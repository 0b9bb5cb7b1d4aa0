package fr.dratetro.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import fr.dratetro.application.AppConfigurator;
import fr.dratetro.businessLayer.LKNetworkError;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Notifications carried as app broadcasts. The action is "fr.dratetro." plus
 * getNotificationName(), so each subclass has its own channel. The actual event name travels as an
 * extra.
 */
public abstract class LKManagerObserver extends BroadcastReceiver {

    /**
     * Holds the application context weakly. Once it is collected, send, register and unregister
     * silently do nothing.
     */
    WeakReference<Context> contextRef = new WeakReference<>(AppConfigurator.getInstance());

    /**
     * Method used to provide the notification name
     * @return the notification name
     */
    public String getNotificationName() { return getObserverName(); }

    /**
     * The notification name under the name some observers override; getNotificationName falls back to it.
     * @return the notification name
     */
    public String getObserverName() { return null; }

    /**
     * Method used to compute the action name
     * @return the action name
     */
    private String getActionName() { return "fr.dratetro." + getNotificationName(); }

    /**
     * Method used to receive notifications. It must be overriden to implement expected behavior.
     * @param notificationName The notification received of type {@code String}
     * @param serializable The referenced serializable of type {@code Serializable}
     * @param error The network error, can be {@code null} if not expected
     */
    public void onNotification(String notificationName, Serializable serializable, LKNetworkError error) {
        handleNotification(notificationName, serializable, error);
    }

    /**
     * The notification handler under the name some observers override; onNotification hands on to it.
     */
    public void handleNotification(String notificationName, Serializable serializable, LKNetworkError error) { }

    /**
     * Method used to send the notification
     * @param notificationName The notification to send of type {@code String}
     * @param serializable The referenced serializable of type {@code Serializable}
     * @param error The network error, can be {@code null} if not expected
     */
    public void sendNotification(String notificationName, Serializable serializable, LKNetworkError error) {
        Intent intent = new Intent(getActionName());

        // The extra key is getNotificationName(), so only a receiver of the same subclass can read
        // the event name back.
        intent.putExtra(getNotificationName(), notificationName);
        // Null payloads are left out, and onReceive checks hasExtra so they come back as null.
        if (serializable != null) {
            intent.putExtra("serializable", serializable);
        }
        if(error != null) {
            intent.putExtra("error", error);
        }

        if (contextRef != null && contextRef.get() != null) {
            contextRef.get().sendBroadcast(intent);
        }
    }

    /**
     * Same as {@link #sendNotification}, under the name most observers call.
     */
    public void postNotification(String notificationName, Serializable serializable, LKNetworkError error) {
        sendNotification(notificationName, serializable, error);
    }

    /**
     * Method used to register the observer to catch notifications with WeakReference
     */
    public void register() {
        if (contextRef != null && contextRef.get() != null) {
            IntentFilter intentFilter = new IntentFilter(getActionName());
            // Not exported, so only broadcasts from this app reach the observer.
            contextRef.get().registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Method used to unregister the observer to stop catch notifications with WeakReference
     */
    public void unregister() {
        if (contextRef != null && contextRef.get() != null) {
            // The platform throws if this receiver was never registered, so pair each call with
            // register.
            contextRef.get().unregisterReceiver(this);
        }
    }

    //region BroadCastReceiver
    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable object = null;
        if(intent.hasExtra("serializable")) {
            object = intent.getSerializableExtra("serializable");
        }

        LKNetworkError error = null;
        if (intent.hasExtra("error")) {
            // The cast assumes only sendNotification put this extra.
            error = (LKNetworkError) intent.getSerializableExtra("error");
        }

        onNotification(intent.getStringExtra(getNotificationName()), object, error);
    }
    //endregion

}
