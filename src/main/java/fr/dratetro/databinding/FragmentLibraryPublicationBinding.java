/*
 * Gives typed access to the views of the library publication layout: a publication container plus
 * an empty-state group with a title, a description, an image and an explore button. Both inflate
 * overloads feed bind, which requires all six children and throws a NullPointerException naming
 * the first absent ID in lookup order. No field of a binding that bind returns is null.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLibraryPublicationBinding implements ViewBinding {
  /**
   * Root of the layout, exposed by getRoot and, typed as View, by getRootView.
   */
  private final CoordinatorLayout rootView;

  public final FrameLayout publicationContainer;

  public final LKTextViewNew emptyDescription;

  public final ImageView emptyImage;

  public final LinearLayout emptyLayout;

  public final LKTextViewNew emptyTitle;

  public final LKButtonNew exploreButton;

  private FragmentLibraryPublicationBinding(CoordinatorLayout rootView,
      FrameLayout publicationContainer, LKTextViewNew emptyDescription,
      ImageView emptyImage, LinearLayout emptyLayout,
      LKTextViewNew emptyTitle, LKButtonNew exploreButton) {
    this.rootView = rootView;
    this.publicationContainer = publicationContainer;
    this.emptyDescription = emptyDescription;
    this.emptyImage = emptyImage;
    this.emptyLayout = emptyLayout;
    this.emptyTitle = emptyTitle;
    this.exploreButton = exploreButton;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same object as getRoot, widened to View.
   */
  public View getRootView() {
    return getRoot();
  }

  /**
   * Inflates with no parent and attaches nothing, so the root gets no layout parameters from a
   * container.
   */
  public static FragmentLibraryPublicationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLibraryPublicationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters; attaching is done below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_library_publication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups run in a fixed order; the cast at the end needs rootView to be a
   * CoordinatorLayout.
   */
  public static FragmentLibraryPublicationBinding bind(View rootView) {
    int id;
    // Every null result breaks out here and skips construction; id then still holds the ID of the
    // lookup that failed.
    missingId: {
      id = R.id.library_user_publication;
      FrameLayout publicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (publicationContainer == null) {
        break missingId;
      }

      id = R.id.user_base_issue_empty_description;
      LKTextViewNew emptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
        break missingId;
      }

      // Example: if the description is found but the empty image is not, the break leaves id at
      // user_base_issue_empty_image and the exception names that ID, not any later one.
      id = R.id.user_base_issue_empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.user_base_issue_empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.user_base_issue_empty_title;
      LKTextViewNew emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.user_base_issue_explore_button;
      LKButtonNew exploreButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreButton == null) {
        break missingId;
      }

      return new FragmentLibraryPublicationBinding((CoordinatorLayout) rootView, publicationContainer,
          emptyDescription, emptyImage, emptyLayout, emptyTitle, exploreButton);
    }
    // getResourceName resolves the numeric ID to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
