/*
 * Tries MediaStorage.loadColumns first; when it returns null, downloads the issue's columnsUrl,
 * decodes the bytes as UTF-8 and stores them through saveColumns, whose result is delivered.
 * Failures reach onFailed as the LKError thrown or as UNKNOWN_ERROR wrapping a runtime exception.
 */
package downloadtasks;

import java.nio.charset.StandardCharsets;

import app.selrotix.ColumnsInfo;
import fr.dratetro.model.LKIssue;
import fr.dratetro.reader.model.LKError;
import storage2.MediaStorage;
import tasks.Task;

/**
 * Gets an issue's columns: the saved ones when they are of the issue's columnsUrl, else downloads and
 * saves them.
 */
public class ColumnsTask extends Task {
    public interface Listener {
        void onSucceeded(ColumnsTask task, ColumnsInfo info);

        void onFailed(ColumnsTask task, LKError error);
    }

    private final LKIssue issue;
    private final Listener listener;

    public ColumnsTask(LKIssue issue, Listener listener) {
        super(listener);
        this.issue = issue;
        this.listener = listener;
    }

    @Override
    protected void run() {
        try {
            ColumnsInfo info = MediaStorage.loadColumns(issue);
            // A null from loadColumns is the only trigger for a download; a non-null result is
            // delivered without any network call.
            if (info == null) {
                info = MediaStorage.saveColumns(new String(download(issue.columnsUrl), StandardCharsets.UTF_8), issue);
            }
            // info may be reassigned above, so the lambda captures this final copy.
            final ColumnsInfo columns = info;
            deliver(() -> listener.onSucceeded(this, columns));
        } catch (LKError error) {
            deliver(() -> listener.onFailed(this, error));
        } catch (RuntimeException e) {
            deliver(() -> listener.onFailed(this, new LKError(LKError.UNKNOWN_ERROR, String.valueOf(e.getMessage()))));
        }
    }
}
