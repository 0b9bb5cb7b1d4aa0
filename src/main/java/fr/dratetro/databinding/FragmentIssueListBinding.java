/*
 * Binds the fragment_issue_list layout: an AppBarLayout, a RecyclerView, a Toolbar and its title
 * text view, all under a CoordinatorLayout root. bind resolves these four children by id in order.
 * It fills rootContainer from the root itself instead of looking it up. Both inflate overloads end
 * in bind, and any missing child makes it throw a NullPointerException naming that id.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentIssueListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout issueListAppBarLayout;

  @NonNull
  public final RecyclerView issueListRecyclerView;

  @NonNull
  public final Toolbar issueListToolbar;

  @NonNull
  public final LKTextViewNew issueListToolbarTitle;

  /**
   * The same object as rootView and getRoot(), not a separate child view.
   */
  @NonNull
  public final CoordinatorLayout rootContainer;

  private FragmentIssueListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout issueListAppBarLayout,
      @NonNull RecyclerView issueListRecyclerView, @NonNull Toolbar issueListToolbar,
      @NonNull LKTextViewNew issueListToolbarTitle, @NonNull CoordinatorLayout rootContainer) {
    this.rootView = rootView;
    this.issueListAppBarLayout = issueListAppBarLayout;
    this.issueListRecyclerView = issueListRecyclerView;
    this.issueListToolbar = issueListToolbar;
    this.issueListToolbarTitle = issueListToolbarTitle;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIssueListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static FragmentIssueListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_issue_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIssueListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.issue_list_app_bar_layout;
      AppBarLayout issueListAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueListAppBarLayout == null) {
        break missingId;
      }

      // The id is issue_list_recyclerview, all lower case, while the field is
      // issueListRecyclerView.
      id = R.id.issue_list_recyclerview;
      RecyclerView issueListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (issueListRecyclerView == null) {
        break missingId;
      }

      id = R.id.issue_list_toolbar;
      Toolbar issueListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (issueListToolbar == null) {
        break missingId;
      }

      id = R.id.issue_list_toolbar_title;
      LKTextViewNew issueListToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (issueListToolbarTitle == null) {
        break missingId;
      }

      // findChildViewById searches only children, so it could never return the root. rootContainer
      // is therefore taken from rootView by a cast, which throws ClassCastException if the root is
      // not a CoordinatorLayout.
      CoordinatorLayout rootContainer = (CoordinatorLayout) rootView;

      // rootView is cast again for the private root field, so getRoot() and rootContainer return
      // the same object.
      return new FragmentIssueListBinding((CoordinatorLayout) rootView, issueListAppBarLayout,
          issueListRecyclerView, issueListToolbar, issueListToolbarTitle, rootContainer);
    }
    // Example: if only issue_list_toolbar_title is missing, the three earlier lookups pass and the
    // message ends in id/issue_list_toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
