/*
 * Reads the issue's stored status with MediaStorage.createIssueStatus, and fills its article list
 * and path from IssueArticleLoader only when it holds no articles. The run ends with onSucceeded
 * carrying that info, or with onFailed carrying an LKError, thrown or wrapped.
 */
package downloadtasks;

import java.util.ArrayList;

import app.issue.IssueArticleLoader;
import app.selrotix.ArticlesInfo;
import fr.dratetro.model.LKIssue;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.reader.model.LKError;
import storage2.MediaStorage;
import tasks.Task;

/**
 * Gets an issue's articles: the saved ones when there are, else from the server. No article at all is
 * a failure (the loader gives an empty list for any error).
 */
public class ArticlesTask extends Task {
    public interface Listener {
        void onSucceeded(ArticlesTask task, ArticlesInfo info);

        void onFailed(ArticlesTask task, LKError error);
    }

    private final LKIssue issue;
    private final Listener listener;

    public ArticlesTask(LKIssue issue, Listener listener) {
        super(listener);
        this.issue = issue;
        this.listener = listener;
    }

    @Override
    protected void run() {
        try {
            ArticlesInfo info = MediaStorage.createIssueStatus(issue);
            // A null list and an empty one both mean nothing is saved, so either leads to the
            // server fetch.
            if (info.articles == null || info.articles.isEmpty()) {
                ArrayList<LKArticle> articles = new IssueArticleLoader().fetchArticles(issue.issueId);
                if (articles.isEmpty()) {
                    throw new LKError(LKError.URL_RESOURCE__NOT_FOUND, "No articles for issue " + issue.issueId);
                }
                info.articles = articles;
                // The path is set only along with fetched articles; saved articles keep whatever
                // path createIssueStatus gave.
                info.articlesPath = MediaStorage.getIssueFilePath(issue.issueId);
            }
            deliver(() -> listener.onSucceeded(this, info));
        } catch (LKError error) {
            deliver(() -> listener.onFailed(this, error));
        } catch (RuntimeException e) {
            // Any other runtime failure becomes UNKNOWN_ERROR; String.valueOf turns a null message
            // into the text "null".
            deliver(() -> listener.onFailed(this, new LKError(LKError.UNKNOWN_ERROR, String.valueOf(e.getMessage()))));
        }
    }
}
