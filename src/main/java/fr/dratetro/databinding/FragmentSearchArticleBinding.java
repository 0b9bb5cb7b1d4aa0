/*
 * Binds the article search layout, whose root is a RelativeLayout, to a filters button, a results
 * recycler view, a progress bar and two text views for no-connection and no-result states. inflate
 * hands the inflated view to bind, which requires all five children and throws naming the first
 * missing one.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchArticleBinding implements ViewBinding {
    /**
     * RelativeLayout root; bind casts the given view to this type, so a root of another class
     * throws ClassCastException.
     */
    private final RelativeLayout rootLayout;
    public final LKButtonNew filtersButton;
    public final LKTextViewNew noConnectionText;
    public final LKTextViewNew noResultText;
    public final ProgressBar progressBar;
    public final RecyclerView articleRecyclerView;

    private FragmentSearchArticleBinding(RelativeLayout rootLayout, LKButtonNew filtersButton, LKTextViewNew noConnectionText, LKTextViewNew noResultText, ProgressBar progressBar, RecyclerView articleRecyclerView) {
        this.rootLayout = rootLayout;
        this.filtersButton = filtersButton;
        this.noConnectionText = noConnectionText;
        this.noResultText = noResultText;
        this.progressBar = progressBar;
        this.articleRecyclerView = articleRecyclerView;
    }

    public static FragmentSearchArticleBinding bind(View view) {
        // Five lookups run in order: filters button, no-connection text, no-result text, progress
        // bar, recycler view; viewId is set just before each, so the failure message names the
        // right id.
        int viewId = R.id.search_article_filters_button;
        LKButtonNew filtersButton = (LKButtonNew) ViewBindings.findChildViewById(view, R.id.search_article_filters_button);
        if (filtersButton != null) {
            viewId = R.id.search_article_no_connection_textview;
            LKTextViewNew noConnectionText = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.search_article_no_connection_textview);
            if (noConnectionText != null) {
                viewId = R.id.search_article_no_result_textview;
                LKTextViewNew noResultText = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.search_article_no_result_textview);
                if (noResultText != null) {
                    viewId = R.id.search_article_progress_bar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.search_article_progress_bar);
                    if (progressBar != null) {
                        viewId = R.id.search_article_recyclerview;
                        RecyclerView articleRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.search_article_recyclerview);
                        if (articleRecyclerView != null) {
                            // Only reached with all five children non-null, so no field of the
                            // binding is ever null.
                            return new FragmentSearchArticleBinding((RelativeLayout) view, filtersButton, noConnectionText, noResultText, progressBar, articleRecyclerView);
                        }
                    }
                }
            }
        }
        // Example: with the progress bar missing, three lookups pass, viewId is
        // R.id.search_article_progress_bar, and the recycler view is never searched.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FragmentSearchArticleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the RelativeLayout root as a View for the ViewBinding contract.
     */
    public View getRoot() {
        return getRootLayout();
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public static FragmentSearchArticleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; with attachToParent true the view is added below,
        // which needs a non-null parent.
        View view = inflater.inflate(R.layout.fragment_search_article, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
