/*
 * Binds the activity_sign_in layout, exposing a loader ConstraintLayout, a loader ImageView and a
 * FrameLayout container alongside the ConstraintLayout root. bind looks the three children up in a
 * fixed order and constructs the binding only when all are found. The inflate overloads only
 * create the view tree and delegate to bind.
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

public final class ActivitySignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout loaderContainer;

  @NonNull
  public final ImageView loaderImageView;

  @NonNull
  public final FrameLayout signinContainerLayout;

  /**
   * Private, so instances come only from bind, after each view has been checked non-null and the
   * root cast to ConstraintLayout.
   */
  private ActivitySignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loaderContainer, @NonNull ImageView loaderImageView,
      @NonNull FrameLayout signinContainerLayout) {
    this.rootView = rootView;
    this.loaderContainer = loaderContainer;
    this.loaderImageView = loaderImageView;
    this.signinContainerLayout = signinContainerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    // The root is attached only on request. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The check order decides which ID is reported. If loader_image_view and
      // signin_container_layout are both absent, the break happens at loader_image_view and only
      // that name appears in the exception.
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

      id = R.id.signin_container_layout;
      FrameLayout signinContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (signinContainerLayout == null) {
        break missingId;
      }

      return new ActivitySignInBinding((ConstraintLayout) rootView, loaderContainer, loaderImageView,
          signinContainerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
