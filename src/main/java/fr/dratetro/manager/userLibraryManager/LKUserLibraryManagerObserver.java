/*
 * Passes user-library notifications on to a listener held through a weak reference. The static
 * post methods build a throwaway observer with no listener and call postNotification with one of
 * four names. The observer that was built with a real listener receives them in handleNotification
 * and matches each name case-insensitively to one listener callback. Only the issues-state
 * notification carries a payload: a map from issue state to issue ids, which is split into one
 * callback per state.
 */
package fr.dratetro.manager.userLibraryManager;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.manager.LKManagerObserver;
import fr.dratetro.manager.issueModifyManager.LKIssueModifyManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import userlibrary.LKUserLibraryListener;

public class LKUserLibraryManagerObserver extends LKManagerObserver{

    /**
     * Weak so this observer does not keep the listener alive; once the listener is collected,
     * notifications are silently dropped.
     */
    private final WeakReference<LKUserLibraryListener> listener;

    public LKUserLibraryManagerObserver(LKUserLibraryListener listener) {
        super();
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public String getNotificationName() {
        // Group name this observer reports to LKManagerObserver; the specific names it reacts to
        // are matched in handleNotification.
        return "LKNotificationUserLibrary";
    }

    @Override
    public void handleNotification(String notificationName, Serializable object, LKNetworkError networkError) {
        // Returns early when the referenced listener is gone, which is always the case for the
        // observers built by the static post methods with a null listener.
        if (this.listener == null || this.listener.get()==null) {
            return;
        }

        if (notificationName.equalsIgnoreCase("LKNotificationUserLibraryUpdateDidSuccess")) {
            this.listener.get().onUserLibraryUpdated();
        } else if (notificationName.equalsIgnoreCase("LKNotificationUserLibraryUpdateDidSuccessWithoutChange")) {
            this.listener.get().onUserLibraryUpdatedWithoutChange();
        } else if (notificationName.equalsIgnoreCase("LKNotificationUserLibraryUpdateDidFail")) {
            this.listener.get().onUserLibraryUpdateFailed(networkError);
        } else if (notificationName.equalsIgnoreCase("LKNotificationUserLibraryIssuesStateUpdateDidSuccess")) {
            // Unchecked cast: the payload must be the map posted by
            // postIssuesStateUpdateSucceeded, otherwise this throws ClassCastException.
            HashMap<LKIssueModifyManager.IssueState, ArrayList<Integer>> mapIssuesStateIdsUpdated = (HashMap<LKIssueModifyManager.IssueState, ArrayList<Integer>>) object;
            Set<LKIssueModifyManager.IssueState> issuesStateSet = mapIssuesStateIdsUpdated.keySet();

            // One callback per state key, e.g. a map with two states and their id lists gives two
            // onIssuesStateUpdated calls, in HashMap iteration order rather than insertion order.
            for (LKIssueModifyManager.IssueState issueState : issuesStateSet) {
                List<Integer> mapIssuesStateIds = mapIssuesStateIdsUpdated.get(issueState);

                this.listener.get().onIssuesStateUpdated(mapIssuesStateIds, issueState);
            }
        }
    }

    // Posting values
    public static void postUpdateSucceeded() {
        // The observer exists only to reach postNotification; its null listener means it never
        // handles anything itself.
        new LKUserLibraryManagerObserver(null).postNotification("LKNotificationUserLibraryUpdateDidSuccess", null, null);
    }

    public static void postUpdateSucceededWithoutChange() {
        new LKUserLibraryManagerObserver(null).postNotification("LKNotificationUserLibraryUpdateDidSuccessWithoutChange", null, null);
    }

    public static void postUpdateFailed(LKNetworkError error) {
        new LKUserLibraryManagerObserver(null).postNotification("LKNotificationUserLibraryUpdateDidFail", null, error);
    }

    public static void postIssuesStateUpdateSucceeded(HashMap<LKIssueModifyManager.IssueState, java.util.ArrayList<Integer>> issuesStateUpdated) {
        new LKUserLibraryManagerObserver(null).postNotification("LKNotificationUserLibraryIssuesStateUpdateDidSuccess", issuesStateUpdated, null);
    }
}
