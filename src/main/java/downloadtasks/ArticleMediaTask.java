/*
 * Downloads one file through the Task base's download, writes the bytes with
 * MediaStorage.writeFile, then hands the outcome to deliver. Several tasks may share one
 * ArticlesInfo; each adds one to succeeded or failed and passes the updated totals to onProgress.
 */
package downloadtasks;

import app.selrotix.ArticlesInfo;
import fr.dratetro.reader.model.LKError;
import storage2.MediaStorage;
import tasks.Task;

/**
 * Downloads one media file of an issue's articles to destinationFile and counts it, succeeded or
 * failed, in the shared ArticlesInfo.
 */
public class ArticleMediaTask extends Task {
    public interface Listener {
        void onProgress(ArticleMediaTask task, ArticlesInfo info);
    }

    private final ArticlesInfo info;
    private final String destinationFile;
    private final String url;
    private final Listener listener;

    public ArticleMediaTask(ArticlesInfo info, String destinationFile, String url, Listener listener) {
        super(listener);
        this.info = info;
        this.destinationFile = destinationFile;
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected void run() {
        boolean saved;
        try {
            MediaStorage.writeFile(download(url), destinationFile);
            saved = true;
        } catch (LKError error) {
            saved = false;
        }
        // saved is assigned in two branches, so the lambda needs this final copy.
        final boolean succeeded = saved;
        deliver(() -> {
            // Counting inside the delivered block means onProgress sees totals that already
            // include this file.
            if (succeeded) info.succeeded++;
            else info.failed++;
            listener.onProgress(this, info);
        });
    }
}
