/*
 * Binds the category screen: a RecyclerView of categories, a SwipeRefreshLayout and a toolbar,
 * under a CoordinatorLayout root. inflate builds the layout and calls bind, which finds each child
 * by id. The toolbar is found as a plain View and passed to ToolbarCategoryBinding.bind, so the
 * included layout gets its own nested binding. The first missing id is reported by its resource
 * name in a NullPointerException.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Nested binding rooted at the view with id toolbar. Its views are reached through this object
   * rather than through fields here.
   */
  @NonNull
  public final ToolbarCategoryBinding toolbarBinding;

  private FragmentCategoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView categoryRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ToolbarCategoryBinding toolbarBinding) {
    this.rootView = rootView;
    this.categoryRecyclerView = categoryRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root is returned. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // Lookups run category_recyclerview, swipe_refresh_layout, then toolbar. The first null result
    // breaks out with id holding that view's id.
    missingId: {
      id = R.id.category_recyclerview;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is confirmed non-null, so the nested bind always receives
      // a real view.
      ToolbarCategoryBinding toolbarBinding = ToolbarCategoryBinding.bind(toolbar);

      // The cast expects the layout's root to be a CoordinatorLayout and throws ClassCastException
      // otherwise.
      return new FragmentCategoryBinding((CoordinatorLayout) rootView, categoryRecyclerView,
          swipeRefreshLayout, toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
