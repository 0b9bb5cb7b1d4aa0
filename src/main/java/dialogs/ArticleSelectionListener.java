package dialogs;

import fr.dratetro.activity.AlertDialogBuilder;
import fr.dratetro.model.article.LKArticle;

/**
 * Told which article was picked in an article list dialog (ArticleListDialogBuilder); the older PDF reader opens it
 * in its smart reader.
 */
public interface ArticleSelectionListener {
    void onArticleSelected(AlertDialogBuilder articleDialog, LKArticle selectedArticle);
}
