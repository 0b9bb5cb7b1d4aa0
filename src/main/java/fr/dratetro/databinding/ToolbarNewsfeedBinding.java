/*
 * Binds the toolbar_newsfeed layout: an AppBarLayout root containing an included
 * collapsing_toolbar view, which gets its own CollapsingToolbarHomepageBinding, and a CNTabLayout
 * tab strip. bind resolves the included view first, then the tabs, and only then casts the root.
 * So the nested binding exists before this one is built.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;

import fr.dratetro.R;
import fr.dratetro.useCases.searchRoot.views.CNTabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarNewsfeedBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;
    /**
     * Holds a nested binding for the included collapsing_toolbar view, rather than a single view.
     */
    public final CollapsingToolbarHomepageBinding collapsingToolbar;
    public final CNTabLayout issuesPagerTab;
    private final AppBarLayout rootLayout;

    private ToolbarNewsfeedBinding(AppBarLayout rootLayout, CollapsingToolbarHomepageBinding collapsingToolbar, CNTabLayout issuesPagerTab, AppBarLayout appBarLayout) {
        this.rootLayout = rootLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.issuesPagerTab = issuesPagerTab;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    public AppBarLayout getRootLayout() {
        return this.rootLayout;
    }

    public static ToolbarNewsfeedBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ToolbarNewsfeedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.toolbar_newsfeed, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ToolbarNewsfeedBinding bind(View view) {
        int i = R.id.collapsing_toolbar;
        // The included view is found as a plain View and then passed to the nested binding's bind.
        View collapsingToolbarView = ViewBindings.findChildViewById(view, R.id.collapsing_toolbar);
        if (collapsingToolbarView != null) {
            CollapsingToolbarHomepageBinding bind = CollapsingToolbarHomepageBinding.bind(collapsingToolbarView);
            // If the tab strip is missing, tabId is copied into i below, so the message names
            // issues_pager_tab. If the included view is missing, i keeps collapsing_toolbar.
            int tabId = R.id.issues_pager_tab;
            CNTabLayout issuesPagerTab = (CNTabLayout) ViewBindings.findChildViewById(view, R.id.issues_pager_tab);
            if (issuesPagerTab != null) {
                // The root is cast only after both lookups succeed, and it becomes both the
                // private root and appBarLayout.
                AppBarLayout rootLayout = (AppBarLayout) view;
                return new ToolbarNewsfeedBinding(rootLayout, bind, issuesPagerTab, rootLayout);
            }
            i = tabId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
