package userlibrary;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.manager.issueModifyManager.LKIssueModifyManager;

import java.util.List;

/** Hears the user library's updates and its issues' state changes (LKUserLibraryManagerObserver). */
public interface LKUserLibraryListener {
    void onUserLibraryUpdated();

    void onUserLibraryUpdatedWithoutChange();

    void onUserLibraryUpdateFailed(LKNetworkError error);

    void onIssuesStateUpdated(List<Integer> issueIds, LKIssueModifyManager.IssueState state);
}
