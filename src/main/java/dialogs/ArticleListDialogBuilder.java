package dialogs;

import android.content.Context;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import fr.dratetro.activity.AlertDialogBuilder;
import fr.dratetro.model.article.LKArticle;

/**
 * The older PDF reader's dialog of a page's articles (written from its caller, LKReaderActivity): lists the articles'
 * titles; the one picked goes to the context when it is an ArticleSelectionListener. configureDialog gives the shown
 * dialog its share of the screen's width.
 */
public class ArticleListDialogBuilder extends AlertDialogBuilder {

    private final Context context;
    private float widthRatio = 1f;

    public ArticleListDialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    public void setArticles(ArrayList<LKArticle> articles) {
        CharSequence[] titles = new CharSequence[articles.size()];
        for (int i = 0; i < articles.size(); i++) {
            LKArticle article = articles.get(i);
            titles[i] = article != null && article.getTitle() != null ? article.getTitle() : "";
        }
        setItems(titles, (dialog, which) -> {
            if (context instanceof ArticleSelectionListener) {
                ((ArticleSelectionListener) context).onArticleSelected(this, articles.get(which));
            }
        });
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void configureDialog(AlertDialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
        dialog.getWindow().setAttributes(params);
    }
}
