/*
 * Typed handle on activity_articles_design_system: a ConstraintLayout root with an empty-state
 * text view and a RecyclerView, found by their articles_design_system_settings IDs. bind requires
 * both views and reports the first one absent, by resource name, in a NullPointerException.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

public final class ActivityArticlesDesignSystemBinding implements ViewBinding {
    public final LKTextViewNew emptyTextView;
    public final RecyclerView recyclerView;
    /**
     * Not a separate view: bind assigns the root itself here, so it always equals getRoot().
     */
    public final ConstraintLayout rootLayout;
    private final ConstraintLayout rootView;

    private ActivityArticlesDesignSystemBinding(ConstraintLayout rootView, LKTextViewNew emptyTextView, RecyclerView recyclerView, ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.emptyTextView = emptyTextView;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityArticlesDesignSystemBinding inflate(LayoutInflater inflater) {
        // Convenience overload that returns an unattached root for the caller to place.
        return inflate(inflater, null, false);
    }

    public static ActivityArticlesDesignSystemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_articles_design_system, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityArticlesDesignSystemBinding bind(View rootView) {
        int id = R.id.articles_design_system_settings_empty_text_view;
        LKTextViewNew emptyTextView = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
        if (emptyTextView != null) {
            int id2 = R.id.articles_design_system_settings_recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id2);
            if (recyclerView != null) {
                // Reached only after both lookups succeed; the root doubles as rootLayout.
                ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                return new ActivityArticlesDesignSystemBinding((ConstraintLayout) rootView, emptyTextView, recyclerView, rootLayout);
            }
            // When the RecyclerView is missing, id switches to its ID so the error names it; a
            // missing text view keeps the first ID.
            id = id2;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
