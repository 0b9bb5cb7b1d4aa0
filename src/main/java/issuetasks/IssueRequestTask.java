/*
 * For one issue id, deletes the issue's files through MediaStorage, then removes its entry from
 * the IssueStateStore instance, and finally reports completion through deliver to the listener's
 * onIssueLoaded.
 */
package issuetasks;

import storage2.IssueStateStore;
import storage2.MediaStorage;
import tasks.Task;

/**
 * Unloads an issue: deletes its downloaded files and its download record.
 */
public class IssueRequestTask extends Task {
    public interface Listener {
        void onIssueLoaded(IssueRequestTask task);
    }

    private final int issueId;
    private final Listener listener;

    public IssueRequestTask(int issueId, Listener listener) {
        super(listener);
        this.issueId = issueId;
        this.listener = listener;
    }

    @Override
    protected void run() {
        MediaStorage.deleteIssue(issueId);
        IssueStateStore.getInstance().removeIssue(issueId);
        deliver(() -> listener.onIssueLoaded(this));
    }
}
