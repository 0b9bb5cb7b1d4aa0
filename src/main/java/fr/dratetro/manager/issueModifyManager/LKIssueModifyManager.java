/*
 * Sends one modify-issue service request that applies a single IssueState action to a list of
 * issue ids, then reports the outcome to an IssueModifyListener. The caller builds the manager
 * with a state, the ids and a listener, then calls sendRequest. The getService and getParams
 * overrides supply the service and the single action parameter derived from the state. onResponse
 * reports success only when the JSON body has a true result, while JSON parse errors and network
 * errors call onModifyFailed.
 */
package fr.dratetro.manager.issueModifyManager;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.businessLayer.LKNetworkResponse;
import fr.dratetro.businessLayer.LKServiceManager;
import fr.dratetro.businessLayer.ServiceRequest;
import fr.dratetro.manager.LKBaseManager;

import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LKIssueModifyManager extends LKBaseManager {
    /**
     * Action codes 0 to 7 plus None at 8; the int conversions below cover only 0 to 7.
     */
    public enum IssueState
    {
        IsReadIssue (0),
        IsUnreadIssue (1),
        IsArchiveIssue (2),
        IsUnarchiveIssue (3),
        IsDeleteIssue (4),
        IsUndeleteIssue (5),
        Consumed (6),
        IsPageTurned (7),
        None (8);

        private final int state;

        IssueState(int state) {
            this.state = state;
        }

        public int getValue() {
            return state;
        }

        /**
         * Reverses the codes for 0 to 7; 8 (None) and any other value give null, so callers must
         * check the result.
         */
        public static IssueState getStateFromInt(int value) {
            switch (value) {
                case 0:
                    return IssueState.IsReadIssue;
                case 1:
                    return IssueState.IsUnreadIssue;
                case 2:
                    return IssueState.IsArchiveIssue;
                case 3:
                    return IssueState.IsUnarchiveIssue;
                case 4:
                    return IssueState.IsDeleteIssue;
                case 5:
                    return IssueState.IsUndeleteIssue;
                case 6:
                    return IssueState.Consumed;
                case 7:
                    return IssueState.IsPageTurned;
                default:
                    return null;
            }
        }

        /**
         * None falls to the default and yields -1, not its own value 8.
         */
        public static int getIntFromState(IssueState state) {
            switch (state) {
                case IsReadIssue:
                    return 0;
                case IsUnreadIssue:
                    return 1;
                case IsArchiveIssue:
                    return 2;
                case IsUnarchiveIssue:
                    return 3;
                case IsDeleteIssue:
                    return 4;
                case IsUndeleteIssue:
                    return 5;
                case Consumed:
                    return 6;
                case IsPageTurned:
                    return 7;
                default:
                    return -1;
            }
        }
    }

    public interface IssueModifyListener {
        void onModifySucceeded(IssueState type, ArrayList<Integer> issueIds);
        void onModifyFailed();
    }

    /**
     * Public and mutable; sendRequest, onResponse and the success callback all read whatever
     * values are current.
     */
    public ArrayList<Integer> issueIds;
    public LKIssueModifyManager.IssueState state;

    IssueModifyListener listener;

    public LKIssueModifyManager(IssueState state, ArrayList<Integer> issueIds, IssueModifyListener listener) {
        super();

        this.issueIds = issueIds;
        this.state = state;
        this.listener = listener;
    }

    @Override
    public LKServiceManager.LKService getService() {
        return LKServiceManager.LKService.LKServiceModifyIssue;
    }

    @Override
    public void onBeforeRequest() {
        super.onBeforeRequest();
    }

    public void sendRequest() {
        // ArrayList.toString formats the ids; for example, ids 4 and 7 become "[4, 7]".
        executeRequest(this.issueIds.toString());
    }

    @Override
    public void onResponse(ServiceRequest request, LKNetworkResponse response) {
        super.onResponse(request, response);

        JSONObject json;

        // A null response returns without calling the listener at all.
        if (response == null) {
            return;
        }

        try {
            json = new JSONObject(response.stringResult);

            // A missing or false result also ends without any callback, so the listener hears
            // neither success nor failure.
            if (json.has("result") && json.getBoolean("result")) {
                this.listener.onModifySucceeded(this.state, this.issueIds);
            }
        } catch (JSONException exception) {
            // Unparsable JSON is logged and reported to the listener as a failure.
            Logger.logException(exception);
            this.listener.onModifyFailed();
        }
    }

    @Override
    public void onError(ServiceRequest request, LKNetworkError error) {
        super.onError(request, error);
        // The listener must be non-null here and in onResponse, since both call it without a
        // check.
        this.listener.onModifyFailed();
        Logger.logError("Error : can't update issues state");
    }

    /**
     * Maps each state to its action word; None leaves the empty string.
     */
    private String buildActionName() {
        String result = "";

        switch (this.state) {
            case IsReadIssue:
                result = "read";
                break;
            case IsUnreadIssue:
                result = "unread";
                break;
            case IsArchiveIssue:
                result = "archive";
                break;
            case IsUnarchiveIssue:
                result = "unarchive";
                break;
            case IsDeleteIssue:
                result = "delete";
                break;
            case IsUndeleteIssue:
                result = "undelete";
                break;
            case Consumed:
                result = "consumed";
                break;
            case IsPageTurned:
                result = "turn_page";
                break;
            case None:
                break;
        }

        return result;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        String action = this.buildActionName();

        params.put("__Action__", action);
        return params;
    }
}
