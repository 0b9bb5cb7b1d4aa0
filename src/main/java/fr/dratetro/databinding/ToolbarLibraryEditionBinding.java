/*
 * Binds the toolbar_library_edition layout: an AppBarLayout root holding a Toolbar and an
 * LKTextViewNew title. The inflate overloads build the view tree and hand it to bind. bind looks
 * up the two children by ID and fails with the resource name of the first one that is absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarLibraryEditionBinding implements ViewBinding {
    private final AppBarLayout rootLayout;
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final LKTextViewNew title;

    private ToolbarLibraryEditionBinding(AppBarLayout rootLayout, AppBarLayout appBarLayout, Toolbar toolbar, LKTextViewNew title) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    public AppBarLayout getRootLayout() {
        return this.rootLayout;
    }

    public static ToolbarLibraryEditionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ToolbarLibraryEditionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.toolbar_library_edition, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ToolbarLibraryEditionBinding bind(View view) {
        // The cast happens before any lookup, so a root that is not an AppBarLayout fails with
        // ClassCastException rather than the missing-view message.
        AppBarLayout rootLayout = (AppBarLayout) view;
        // i holds the ID to report if a lookup fails. It stays on the toolbar ID unless the
        // toolbar is found, and then moves to the title ID. Example: the toolbar is present and
        // the title is absent, so the message names library_toolbar_edition_title.
        int i = R.id.library_toolbar_edition;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.library_toolbar_edition);
        if (toolbar != null) {
            int titleId = R.id.library_toolbar_edition_title;
            LKTextViewNew title = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.library_toolbar_edition_title);
            if (title != null) {
                return new ToolbarLibraryEditionBinding(rootLayout, rootLayout, toolbar, title);
            }
            i = titleId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
