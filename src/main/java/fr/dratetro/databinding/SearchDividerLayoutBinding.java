/*
 * Binds search_divider_layout: a ConstraintLayout root and one required FrameLayout child. inflate
 * creates the tree, and bind resolves the child by id, throwing NullPointerException with the id's
 * resource name when the child is missing.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchDividerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Non-null once constructed, since bind will not build the object without it.
   */
  @NonNull
  public final FrameLayout backgroundLayout;

  private SearchDividerLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout backgroundLayout) {
    this.root = root;
    this.backgroundLayout = backgroundLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @NonNull
  public static SearchDividerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDividerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.search_divider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDividerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_layout;
      FrameLayout backgroundLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      // The root cast comes after the child lookup, so a missing child is reported before a wrong
      // root type.
      return new SearchDividerLayoutBinding((ConstraintLayout) rootView, backgroundLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
