/*
 * Inflates or wraps the activity_search_v2 layout, exposing its ConstraintLayout root, the
 * FragmentContainerView overlay_container and the FrameLayout search_container_layout. The inflate
 * overloads build the tree and rely on bind to confirm that both children exist, checked in that
 * order, before the immutable holder is created.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ActivitySearchV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView overlayContainer;

  @NonNull
  public final FrameLayout searchContainerLayout;

  private ActivitySearchV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView overlayContainer,
      @NonNull FrameLayout searchContainerLayout) {
    this.rootView = rootView;
    this.overlayContainer = overlayContainer;
    this.searchContainerLayout = searchContainerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false for the inflater, so this method attaches with addView
    // itself. That step requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.overlay_container;
      FragmentContainerView overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      // Checked only after overlay_container was found. If both are missing, the exception names
      // overlay_container.
      id = R.id.search_container_layout;
      FrameLayout searchContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchContainerLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivitySearchV2Binding((ConstraintLayout) rootView, overlayContainer,
          searchContainerLayout);
    }
    // The numeric id is converted to its resource name so the message identifies the missing view,
    // for example one ending in id/search_container_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
