/*
 * Binds the toolbar_library_publication layout: an AppBarLayout root holding a
 * CollapsingToolbarLayout, a Toolbar, an LKImageView logo and an LKTextViewNew title. bind checks
 * them one at a time and builds the binding only if all four are found. The inflate overloads
 * create the tree from the layout and pass it to bind, so both paths share the same checks.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarLibraryPublicationBinding implements ViewBinding {
    private final AppBarLayout rootLayout;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final LKImageView logo;
    public final Toolbar toolbar;
    public final LKTextViewNew title;

    private ToolbarLibraryPublicationBinding(AppBarLayout rootLayout, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, LKImageView logo, LKTextViewNew title) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.toolbar = toolbar;
        this.logo = logo;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    public AppBarLayout getRootLayout() {
        return this.rootLayout;
    }

    public static ToolbarLibraryPublicationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ToolbarLibraryPublicationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.toolbar_library_publication, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ToolbarLibraryPublicationBinding bind(View view) {
        // The cast comes before the lookups, so a root that is not an AppBarLayout throws
        // ClassCastException first.
        AppBarLayout rootLayout = (AppBarLayout) view;
        // The collapsing layout is looked up first. If it is missing, i keeps this ID for the
        // error message.
        int i = R.id.library_publication_collapsing_toolbar_layout;
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, R.id.library_publication_collapsing_toolbar_layout);
        if (collapsingToolbarLayout != null) {
            // nextId runs ahead of i: it is set to each ID before that lookup and copied into i on
            // every failure path inside this block. Example: the toolbar is found and the logo is
            // missing, so nextId is toolbar_logo and i takes it after the inner checks.
            int nextId = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                nextId = R.id.toolbar_logo;
                LKImageView logo = (LKImageView) ViewBindings.findChildViewById(view, R.id.toolbar_logo);
                if (logo != null) {
                    nextId = R.id.toolbar_title;
                    LKTextViewNew title = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.toolbar_title);
                    if (title != null) {
                        return new ToolbarLibraryPublicationBinding(rootLayout, rootLayout, collapsingToolbarLayout, toolbar, logo, title);
                    }
                }
                i = nextId;
            } else {
                // The toolbar is missing, so nextId still holds the toolbar ID.
                i = nextId;
            }
        }
        // i now names the first view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
