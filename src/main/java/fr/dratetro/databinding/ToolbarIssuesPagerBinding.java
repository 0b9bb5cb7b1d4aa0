/*
 * Binds toolbar_issues_pager, an AppBarLayout root holding a collapsing toolbar, a CNTabLayout and
 * a toolbar. inflate builds the tree and calls bind. bind uses the root as the app bar, resolves
 * the three children in order, and throws with the first missing id.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import fr.dratetro.R;
import fr.dratetro.useCases.searchRoot.views.CNTabLayout;

public final class ToolbarIssuesPagerBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Holds the same instance as rootView, so getRoot() and this field refer to one view.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CNTabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarIssuesPagerBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CNTabLayout tabLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarIssuesPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarIssuesPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the layout root. A true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.toolbar_issues_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarIssuesPagerBinding bind(@NonNull View rootView) {
    // Breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast, not looked up. A root of another type throws ClassCastException before
      // any child is checked, and the second cast on return then always succeeds.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.issues_pager_collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The result of findChildViewById is assigned as a CNTabLayout. A view of another class
      // under this id fails with ClassCastException instead of the missing-view error.
      id = R.id.issues_pager_tab;
      CNTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.issues_pager_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarIssuesPagerBinding((AppBarLayout) rootView, appBarLayout, collapsingToolbar,
          tabLayout, toolbar);
    }
    // For example, if the tab is missing, collapsingToolbar was already found, so the message
    // names issues_pager_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
