package fr.dratetro.manager.offers;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.manager.LKManagerObserver;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import useroffers.UserOffersView;

/**
 * Observer that passes the three outcomes of a user offers update to a bound view. Its static
 * methods post those outcomes using an instance with no view.
 */
public class LKUserOffersManagerObserver extends LKManagerObserver
{
    /**
     * Weak, so a registered observer does not keep the view alive. After the view is collected,
     * every event is dropped.
     */
    private final WeakReference<UserOffersView> viewRef;

    /**
     * Observer constructor
     * @param view             Bound offers view
     */
    public LKUserOffersManagerObserver(final UserOffersView view)
    {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Static notification method, to notify when updates have failed
     * @param error                 {@link LKNetworkError}
     */
    public static void notifyUpdateFailed(final LKNetworkError error)
    {
        // Notify observers
        new LKUserOffersManagerObserver(null).postNotification("LKNotificationUserOffersUpdateFailedWithError",
            null, error);
    }

    /**
     * Static notification method, to notify when an offers update has succeeded
     */
    public static void notifyUpdateSucceeded()
    {
        // Notify observers
        new LKUserOffersManagerObserver(null).postNotification("LKNotificationUserOffersUpdateSuccess",
            null, null);
    }

    /**
     * Static notification method, to notify when an offers update has succeeded without change
     */
    public static void notifyUpdateUnchanged()
    {
        // Notify observers
        new LKUserOffersManagerObserver(null).postNotification("LKNotificationUserOffersUpdateSuccessWithoutChange",
            null, null);
    }

    @Override
    public String getNotificationName()
    {
        // Every instance returns this same name, whether bound to a view or created only to post.
        return "LKNotificationUserOffers";
    }


    @Override
    public void onNotification(String eventName, Serializable object, LKNetworkError error)
    {
        // Covers both the null view given by the static methods and a collected view.
        if(this.viewRef != null && this.viewRef.get() != null)
        {
            // If update succeeded
            if(eventName.equalsIgnoreCase("LKNotificationUserOffersUpdateSuccess"))
            {
                // Each event string, compared ignoring case, must match the one posted by the
                // matching static method. Any other string is ignored.
                this.viewRef.get().onUpdateSucceeded();
            }
            // If update succeeded without change
            else if(eventName.equalsIgnoreCase("LKNotificationUserOffersUpdateSuccessWithoutChange"))
            {
                this.viewRef.get().onUpdateUnchanged();
            }
            // If update failed
            else if(eventName.equalsIgnoreCase("LKNotificationUserOffersUpdateFailedWithError"))
            {
                // The error is whatever notifyUpdateFailed received, and it may be null.
                this.viewRef.get().onUpdateFailed(error);
            }
        }
    }
}
