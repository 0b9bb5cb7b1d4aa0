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

import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;

import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.feature.base.view.OrFallbackView;

import m6.a_2;
import m6.b_2;

/**
 * Typed handles to the fallback recycler layout. Every field is non-null once bind returns, and
 * the toolbar is held as its own nested binding.
 */
public final class FallbackRecyclerBinding implements a_2 {
    private final ConstraintLayout rootView;

    public final View headerView;

    public final ConstraintLayout contentLayout;

    public final RecyclerView recyclerView;

    public final OrFallbackView fallbackView;

    public final Group group;

    public final ImageView imageView;

    public final TextView titleView;

    public final ProgressBar progressBar;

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
     * The view is inflated unattached so the parent only supplies layout params, then added here
     * when asked. attachToParent true needs a non-null parent.
     */
    public static FallbackRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View resource = inflater.inflate(LayoutIds.fallbackRecycler, parent, false);
        if (attachToParent) {
            parent.addView(resource);
        }
        return bind(resource);
    }

    /**
     * Children are looked up in field order, and the first null lookup ends the chain. The root is
     * cast to ConstraintLayout only after all nine children are found, so a missing child is
     * reported before a wrong root type.
     */
    public static FallbackRecyclerBinding bind(View view) {
        // i is reassigned before every lookup so that, on failure, it holds exactly the ID that
        // came back null.
        int i = ResourceIds.headerView;
        View headerView = b_2.a(view, i);
        if (headerView != null) {
            i = ResourceIds.contentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) b_2.a(view, i);
            if (contentLayout != null) {
                i = ResourceIds.recyclerView;
                RecyclerView recyclerView = (RecyclerView) b_2.a(view, i);
                if (recyclerView != null) {
                    i = ResourceIds.fallbackView;
                    OrFallbackView fallbackView = (OrFallbackView) b_2.a(view, i);
                    if (fallbackView != null) {
                        i = ResourceIds.groupView;
                        Group group = (Group) b_2.a(view, i);
                        if (group != null) {
                            i = ResourceIds.groupImageView;
                            ImageView imageView = (ImageView) b_2.a(view, i);
                            if (imageView != null) {
                                i = ResourceIds.groupTextView;
                                TextView titleView = (TextView) b_2.a(view, i);
                                if (titleView != null) {
                                    i = ResourceIds.progressBar;
                                    ProgressBar progressBar = (ProgressBar) b_2.a(view, i);
                                    if (progressBar != null) {
                                        i = ResourceIds.toolbar;
                                        View toolbarView = b_2.a(view, i);
                                        if (toolbarView != null) {
                                            // The nested toolbar binding is built only after every
                                            // other required child has been found.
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
        // Reached only on a null lookup. For example, a missing recycler view puts the
        // recyclerView resource name into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
