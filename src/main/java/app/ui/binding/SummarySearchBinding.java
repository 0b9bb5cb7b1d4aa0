/*
 * Binds the summary_search layout under a FrameLayout root: header and footer views, a results
 * RecyclerView, an empty-state view, a suggestions RecyclerView, a content ConstraintLayout and a
 * nested toolbar binding. inflate creates the root detached, adds it to parent only on request and
 * calls bind. bind checks seven ids in a fixed order and throws naming the first one missing, so
 * every field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;

import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.feature.summary.view.SummarySearchEmptyView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SummarySearchBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final View headerView;

    /**
     * Taken from the id recycler_view in bind.
     */
    public final RecyclerView resultsList;

    public final SummarySearchEmptyView emptyView;

    public final RecyclerView suggestionsList;

    public final ConstraintLayout contentLayout;

    /**
     * Built by OrToolbarBinding.bind from the view with id toolbar.
     */
    public final OrToolbarBinding toolbarBinding;

    public final View footerView;

    private SummarySearchBinding(
            FrameLayout rootView,
            View headerView,
            RecyclerView resultsList,
            SummarySearchEmptyView emptyView,
            RecyclerView suggestionsList,
            ConstraintLayout contentLayout,
            OrToolbarBinding toolbarBinding,
            View footerView) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.resultsList = resultsList;
        this.emptyView = emptyView;
        this.suggestionsList = suggestionsList;
        this.contentLayout = contentLayout;
        this.toolbarBinding = toolbarBinding;
        this.footerView = footerView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent false, parent only supplies layout params and may be null; with true,
     * parent must be non-null because addView is called on it.
     */
    public static SummarySearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View resource = inflater.inflate(R.layout.summary_search, parent, false);
        if (attachToParent) {
            parent.addView(resource);
        }
        return bind(resource);
    }

    public static SummarySearchBinding bind(View view) {
        // i holds the id of the current lookup. If the first five views are found but toolbar is
        // missing, the exception names toolbar.
        int i = R.id.header_view;
        View headerView = ViewBindings.findChildViewById(view, i);
        if (headerView != null) {
            i = R.id.recycler_view;
            RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (resultsList != null) {
                i = R.id.empty_view;
                SummarySearchEmptyView emptyView = (SummarySearchEmptyView) ViewBindings.findChildViewById(view, i);
                if (emptyView != null) {
                    i = R.id.suggestions_list;
                    RecyclerView suggestionsList = (RecyclerView) ViewBindings.findChildViewById(view, i);
                    if (suggestionsList != null) {
                        i = R.id.search_content_layout;
                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                        if (contentLayout != null) {
                            i = R.id.toolbar;
                            View toolbarView = ViewBindings.findChildViewById(view, i);
                            if (toolbarView != null) {
                                // The toolbar binding is created before footer_view is checked. If
                                // footer_view then turns out to be missing, this binding is
                                // discarded and the throw names footer_view.
                                OrToolbarBinding toolbarBinding = OrToolbarBinding.bind(toolbarView);
                                i = R.id.footer_view;
                                View footerView = ViewBindings.findChildViewById(view, i);
                                if (footerView != null) {
                                    // The passed view must itself be a FrameLayout, or the cast
                                    // throws ClassCastException.
                                    return new SummarySearchBinding(
                                            (FrameLayout) view,
                                            headerView,
                                            resultsList,
                                            emptyView,
                                            suggestionsList,
                                            contentLayout,
                                            toolbarBinding,
                                            footerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
