/*
 * Wraps the toolbar_library layout, whose root is an AppBarLayout with no child views looked up.
 * Both inflate overloads end in bind, which rejects a null view and casts it. getRoot,
 * getRootLayout and the public appBarLayout field all reach that one object.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;

public final class ToolbarLibraryBinding implements ViewBinding {
    private final AppBarLayout rootLayout;
    public final AppBarLayout appBarLayout;

    private ToolbarLibraryBinding(AppBarLayout rootLayout, AppBarLayout appBarLayout) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    public AppBarLayout getRootLayout() {
        return this.rootLayout;
    }

    public static ToolbarLibraryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ToolbarLibraryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params, because attachToRoot is false. When
        // attachToParent is true, addView attaches the view instead, so viewGroup must not be null
        // in that case.
        View view = layoutInflater.inflate(R.layout.toolbar_library, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ToolbarLibraryBinding bind(View view) {
        if (view != null) {
            AppBarLayout rootLayout = (AppBarLayout) view;
            return new ToolbarLibraryBinding(rootLayout, rootLayout);
        }
        throw new NullPointerException("rootView");
    }
}
