/*
 * Binds fragment_article_list, whose single required child is the RecyclerView held in
 * articleList. inflate creates the view tree and calls bind, which throws with that child's
 * resource name if it is absent and otherwise wraps the root ConstraintLayout.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentArticleListBinding implements ViewBinding {
    public final RecyclerView articleList;

    private final ConstraintLayout rootView;

    private FragmentArticleListBinding(ConstraintLayout rootView, RecyclerView articleList) {
        this.rootView = rootView;
        this.articleList = articleList;
    }

    public static FragmentArticleListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentArticleListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // Attachment, when requested, happens after inflation through addView, so parent must then
        // be non-null.
        View root = inflater.inflate(R.layout.fragment_article_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentArticleListBinding bind(View rootView) {
        // id holds the view being looked up, so the error can name the missing one.
        int id;
        missingId: {
            id = R.id.article_list_recyclerview;
            // This is the only lookup, so any missing-view error from this class names
            // article_list_recyclerview.
            RecyclerView articleList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (articleList == null) {
                break missingId;
            }

            // The root cast comes after the lookup, so a wrong root type surfaces as
            // ClassCastException only once the list is found.
            return new FragmentArticleListBinding((ConstraintLayout) rootView, articleList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return getRoot();
    }
}
