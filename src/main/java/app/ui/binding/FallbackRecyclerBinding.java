/*
 * Wraps the fallback_recycler layout: a ConstraintLayout root holding a header, a content layout
 * with a RecyclerView, a fallback view, a Group with an image and a text, a progress bar and a
 * toolbar. inflate creates the layout detached, adds it to the parent only on request, then hands
 * the new root to bind. bind checks the nine required children one by one and throws on the first
 * missing id, so a returned binding has every field non-null. The toolbar is the one child not
 * stored as a raw view; it is wrapped in an OrToolbarBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;

import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.feature.base.view.OrFallbackView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FallbackRecyclerBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts the passed view to ConstraintLayout, so a root of another
     * type fails with ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final View headerView;

    public final ConstraintLayout contentLayout;

    public final RecyclerView recyclerView;

    public final OrFallbackView fallbackView;

    public final Group group;

    public final ImageView imageView;

    public final TextView titleView;

    public final ProgressBar progressBar;

    /**
     * Nested binding built from the view with id toolbar, held in place of that view.
     */
    public final OrToolbarBinding toolbarBinding;

    private FallbackRecyclerBinding(
            ConstraintLayout rootView,
            View headerView,
            ConstraintLayout contentLayout,
            RecyclerView recyclerView,
            OrFallbackView fallbackView,
            Group group,
            ImageView imageView,
            TextView titleView,
            ProgressBar progressBar,
            OrToolbarBinding toolbarBinding) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.fallbackView = fallbackView;
        this.group = group;
        this.imageView = imageView;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.toolbarBinding = toolbarBinding;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing parent with attachToRoot false lets the inflater take layout params from parent
     * without adding the new root to it; the explicit addView then attaches it only when asked.
     * parent may be null when attachToParent is false, but a null parent with attachToParent true
     * fails at addView.
     */
    public static FallbackRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View resource = inflater.inflate(R.layout.fallback_recycler, parent, false);
        if (attachToParent) {
            parent.addView(resource);
        }
        return bind(resource);
    }

    public static FallbackRecyclerBinding bind(View view) {
        // i is reassigned before each lookup so the final throw can report which required id was
        // not found. For example, if every view up to group_view is found but group_image_view is
        // missing, the message names group_image_view and the later ids are never searched.
        int i = R.id.header_view;
        View headerView = ViewBindings.findChildViewById(view, i);
        if (headerView != null) {
            i = R.id.content_layout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (contentLayout != null) {
                i = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                if (recyclerView != null) {
                    i = R.id.fallback_view;
                    OrFallbackView fallbackView = (OrFallbackView) ViewBindings.findChildViewById(view, i);
                    if (fallbackView != null) {
                        i = R.id.group_view;
                        Group group = (Group) ViewBindings.findChildViewById(view, i);
                        if (group != null) {
                            i = R.id.group_image_view;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView != null) {
                                i = R.id.group_text_view;
                                TextView titleView = (TextView) ViewBindings.findChildViewById(view, i);
                                if (titleView != null) {
                                    i = R.id.progress_bar;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                    if (progressBar != null) {
                                        i = R.id.toolbar;
                                        // Looked up as a plain View because it is only handed on
                                        // to OrToolbarBinding.bind.
                                        View toolbarView = ViewBindings.findChildViewById(view, i);
                                        if (toolbarView != null) {
                                            // The toolbar binding is built only after the other
                                            // eight views were found, right before the binding
                                            // itself is constructed.
                                            OrToolbarBinding toolbarBinding = OrToolbarBinding.bind(toolbarView);
                                            return new FallbackRecyclerBinding(
                                                    (ConstraintLayout) view,
                                                    headerView,
                                                    contentLayout,
                                                    recyclerView,
                                                    fallbackView,
                                                    group,
                                                    imageView,
                                                    titleView,
                                                    progressBar,
                                                    toolbarBinding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; i still holds the id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
