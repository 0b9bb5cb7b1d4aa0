/*
 * Inflates or wraps the activity_partner_legals layout, giving typed access to its
 * ConstraintLayout root, the FrameLayout container_layout, the loader_container ConstraintLayout
 * and the loader_image_view ImageView. bind looks up the three children one after another and
 * builds the holder only when all are found. Otherwise it throws with the name of the first id
 * that was missing.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ActivityPartnerLegalsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ConstraintLayout loaderContainer;

  @NonNull
  public final ImageView loaderImageView;

  private ActivityPartnerLegalsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull ConstraintLayout loaderContainer,
      @NonNull ImageView loaderImageView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.loaderContainer = loaderContainer;
    this.loaderImageView = loaderImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerLegalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerLegalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached, so attaching below is an explicit step controlled by
    // attachToParent. A parent passed with attachToParent false still supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.activity_partner_legals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerLegalsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container_layout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so after a break it still names the failing view.
      // For example, if container_layout is found but loader_container is not, the exception
      // reports loader_container and loader_image_view is never searched.
      id = R.id.loader_container;
      ConstraintLayout loaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (loaderContainer == null) {
        break missingId;
      }

      id = R.id.loader_image_view;
      ImageView loaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (loaderImageView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityPartnerLegalsBinding((ConstraintLayout) rootView, containerLayout,
          loaderContainer, loaderImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
