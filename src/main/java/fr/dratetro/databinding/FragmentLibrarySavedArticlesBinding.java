/*
 * Binds the saved-articles library layout: a container frame and an empty-state group with a
 * title, a description and an explore button, all under a CoordinatorLayout root. Both inflate
 * overloads end in bind, which requires five children and throws a NullPointerException naming the
 * first one not found. The root is also stored as containerView.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLibrarySavedArticlesBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final FrameLayout containerLayout;

  public final LKTextViewNew emptyDescription;

  public final LinearLayout emptyLayout;

  public final LKTextViewNew emptyTitle;

  public final LKButtonNew exploreButton;

  /**
   * Not found by ID; bind casts the root, so this is the same view as rootView.
   */
  public final CoordinatorLayout containerView;

  private FragmentLibrarySavedArticlesBinding(CoordinatorLayout rootView,
      FrameLayout containerLayout, LKTextViewNew emptyDescription,
      LinearLayout emptyLayout, LKTextViewNew emptyTitle,
      LKButtonNew exploreButton, CoordinatorLayout containerView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.emptyDescription = emptyDescription;
    this.emptyLayout = emptyLayout;
    this.emptyTitle = emptyTitle;
    this.exploreButton = exploreButton;
    this.containerView = containerView;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Returns getRoot as a plain View.
   */
  public View getRootView() {
    return getRoot();
  }

  /**
   * No parent, so nothing is attached and no layout parameters from a container apply.
   */
  public static FragmentLibrarySavedArticlesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLibrarySavedArticlesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; adding to it happens below when requested and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_library_saved_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first null; rootView must be a
   * CoordinatorLayout for the casts at the end.
   */
  public static FragmentLibrarySavedArticlesBinding bind(View rootView) {
    int id;
    // A break from any check lands after this block with id still set to the lookup that failed.
    missingId: {
      id = R.id.library_saved_articles_container_layout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.library_saved_articles_empty_desc;
      LKTextViewNew emptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
        break missingId;
      }

      // Example: if the container and description exist but the empty layout does not, id is
      // library_saved_articles_empty_layout at the break, and the title and button after it are
      // never looked up.
      id = R.id.library_saved_articles_empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.library_saved_articles_empty_title;
      LKTextViewNew emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.library_saved_articles_explore_button;
      LKButtonNew exploreButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreButton == null) {
        break missingId;
      }

      CoordinatorLayout containerView = (CoordinatorLayout) rootView;

      return new FragmentLibrarySavedArticlesBinding((CoordinatorLayout) rootView, containerLayout,
          emptyDescription, emptyLayout, emptyTitle, exploreButton, containerView);
    }
    // Converts the ID to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
