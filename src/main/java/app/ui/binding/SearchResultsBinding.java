/*
 * Binds the search_results layout: a title and a subtitle text, an icon, a RecyclerView for
 * results and a LinearLayout kept as emptyContainer, under a ConstraintLayout root. The
 * one-argument inflate produces a detached root and the three-argument one can add it to a parent.
 * Both go through bind, which checks all five children in order and throws naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchResultsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView titleView;

    public final AppCompatImageView iconView;

    public final RecyclerView recyclerView;

    public final TextView subtitleView;

    /**
     * Found under the id toolbar in bind and cast to LinearLayout, so the view with that id in
     * this layout must be a LinearLayout.
     */
    public final LinearLayout emptyContainer;

    private SearchResultsBinding(
            ConstraintLayout rootView,
            TextView titleView,
            AppCompatImageView iconView,
            RecyclerView recyclerView,
            TextView subtitleView,
            LinearLayout emptyContainer) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.subtitleView = subtitleView;
        this.emptyContainer = emptyContainer;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent with attachToParent false, so the new root has no parent and takes no
     * layout params from one.
     */
    public static SearchResultsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it.
     */
    public static SearchResultsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View resource = inflater.inflate(R.layout.search_results, parent, false);
        if (attachToParent) {
            parent.addView(resource);
        }
        return bind(resource);
    }

    public static SearchResultsBinding bind(View view) {
        // i tracks the id being looked up. For example, when title_view and icon_view are found
        // but search_results_list is not, the exception names search_results_list and the later
        // ids are never checked.
        int i = R.id.title_view;
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, i);
        if (titleView != null) {
            i = R.id.icon_view;
            AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (iconView != null) {
                i = R.id.search_results_list;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                if (recyclerView != null) {
                    i = R.id.subtitle_view;
                    TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (subtitleView != null) {
                        i = R.id.toolbar;
                        LinearLayout emptyContainer = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (emptyContainer != null) {
                            // The passed view must itself be the ConstraintLayout root, or the
                            // cast throws ClassCastException.
                            return new SearchResultsBinding(
                                    (ConstraintLayout) view,
                                    titleView,
                                    iconView,
                                    recyclerView,
                                    subtitleView,
                                    emptyContainer);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
