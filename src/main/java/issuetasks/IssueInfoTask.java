package issuetasks;

import app.selrotix.SelroTix;
import fr.dratetro.model.LKIssue;
import storage2.MediaStorage;
import tasks.Task;

/**
 * Builds an issue's download record from what is on disk: the page images found, the saved columns of
 * its columnsUrl and the saved articles with their media.
 */
public class IssueInfoTask extends Task {
    public interface Listener {
        void onSucceeded(IssueInfoTask task, SelroTix cacheInfo);
    }

    private final LKIssue issue;
    private final Listener listener;

    public IssueInfoTask(LKIssue issue, Listener listener) {
        super(listener);
        this.issue = issue;
        this.listener = listener;
    }

    @Override
    protected void run() {
        SelroTix record = new SelroTix(issue);
        record.setPagesInfo(MediaStorage.listDownloadedFiles(issue));
        if (issue.columnsUrl != null) {
            record.setColumnsInfo(MediaStorage.loadColumns(issue));
        }
        if (issue.hasArticles) {
            record.setArticlesInfo(MediaStorage.createIssueStatus(issue));
        }
        deliver(() -> listener.onSucceeded(this, record));
    }
}
