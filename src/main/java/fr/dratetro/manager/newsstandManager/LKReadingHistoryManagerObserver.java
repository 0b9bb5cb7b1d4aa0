/*
 * Refreshes a bound reading history view when an "issues loaded" event arrives on the
 * "LKNotificationReadingHistory" channel. The static notifier posts that event from an instance
 * with no view, so posting needs no view, while each view-bound instance reacts on receipt.
 */
package fr.dratetro.manager.newsstandManager;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.manager.LKManagerObserver;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import readinghistory.ReadingHistoryView;

public class LKReadingHistoryManagerObserver extends LKManagerObserver
{
    /**
     * Held weakly so this observer does not keep the view alive; get() returns null once the view
     * is collected.
     */
    private final WeakReference<ReadingHistoryView> viewRef;

    /**
     * Observer constructor
     * @param view              Bound reading history view
     */
    public LKReadingHistoryManagerObserver(final ReadingHistoryView view)
    {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Static notification method, to notify when issues have been loaded
     */
    public static void notifyIssuesLoaded()
    {
        // Notify observers
        new LKReadingHistoryManagerObserver(null).postNotification(
            "LKNotificationReadingIssuesGetSuccess", null, null
        );
    }

    @Override
    public String getNotificationName()
    {
        return "LKNotificationReadingHistory";
    }

    @Override
    public void onNotification(String eventName, Serializable object, LKNetworkError error)
    {
        // Once the view is gone, every event is ignored; the event name match is case-insensitive.
        if(this.viewRef != null && this.viewRef.get() != null)
        {
            // If notification about reloaded issues
            if(eventName.equalsIgnoreCase("LKNotificationReadingIssuesGetSuccess"))
            {
                viewRef.get().refresh();
            }
        }
    }
}
