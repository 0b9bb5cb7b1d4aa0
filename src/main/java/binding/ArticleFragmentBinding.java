/*
 * Inflates or binds article_fragment and hands back its single RecyclerView both as getRoot and as
 * the recyclerView field.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fr.dratetro.R;

/**
 * Binding of article_fragment (com.evdarix.onereader.feature.article.ArticleFragment's native article): the root is
 * the article's list itself.
 */
public final class ArticleFragmentBinding implements ViewBinding {
    private final RecyclerView rootView;

    public final RecyclerView recyclerView;

    private ArticleFragmentBinding(RecyclerView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRoot() {
        return rootView;
    }

    public static ArticleFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching still gives the view layout params from parent; it is added
        // by hand only when attachToParent is set, so parent must not be null then.
        View root = inflater.inflate(R.layout.article_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ArticleFragmentBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a RecyclerView fails this cast with ClassCastException.
        RecyclerView recyclerView = (RecyclerView) rootView;
        return new ArticleFragmentBinding(recyclerView, recyclerView);
    }
}
