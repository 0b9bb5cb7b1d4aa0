/*
 * Binds the toolbar_library_issue layout: an AppBarLayout root with a Toolbar, an LKImageView logo
 * and a CollapsingToolbarLayout, each found by ID. Callers either inflate, which creates the tree
 * and then calls bind, or call bind on an existing view. bind returns a binding only when all
 * three children exist.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import fr.dratetro.R;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarLibraryIssueBinding implements ViewBinding {
    private final AppBarLayout rootLayout;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final LKImageView logo;
    public final Toolbar toolbar;

    private ToolbarLibraryIssueBinding(AppBarLayout rootLayout, AppBarLayout appBarLayout, Toolbar toolbar, LKImageView logo, CollapsingToolbarLayout collapsingToolbarLayout) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.logo = logo;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    public AppBarLayout getRootLayout() {
        return this.rootLayout;
    }

    public static ToolbarLibraryIssueBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ToolbarLibraryIssueBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.toolbar_library_issue, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ToolbarLibraryIssueBinding bind(View view) {
        // The root must be an AppBarLayout. It is stored twice, as the private root and as the
        // public appBarLayout.
        AppBarLayout rootLayout = (AppBarLayout) view;
        // Lookups run in the order toolbar, logo, collapsing layout, and i is moved to each ID
        // just before its lookup. So when a lookup returns null, i already names that view.
        // Example: the toolbar and logo are found but the collapsing layout is missing, so i is
        // library_publication_collapsing_toolbar_layout.
        int i = R.id.library_issue_toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.library_issue_toolbar);
        if (toolbar != null) {
            i = R.id.library_issue_toolbar_logo;
            LKImageView logo = (LKImageView) ViewBindings.findChildViewById(view, R.id.library_issue_toolbar_logo);
            if (logo != null) {
                i = R.id.library_publication_collapsing_toolbar_layout;
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, R.id.library_publication_collapsing_toolbar_layout);
                if (collapsingToolbarLayout != null) {
                    return new ToolbarLibraryIssueBinding(rootLayout, rootLayout, toolbar, logo, collapsingToolbarLayout);
                }
            }
        }
        // This line is reached only when some lookup failed. getResourceName turns the saved ID
        // into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
