/*
 * Holds references to the four child views of the signup_activity layout and its ConstraintLayout
 * root. inflate turns that layout resource into views and passes the root to bind. bind finds each
 * view by ID and throws NullPointerException naming the first ID it cannot resolve. So a returned
 * instance has all four fields set.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Built only through bind because the constructor is private; every reference is final.
 */
public final class SignupActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout loaderContainer;

  @NonNull
  public final ImageView loaderImageView;

  @NonNull
  public final FrameLayout signupContainerLayout;

  @NonNull
  public final ComposeView stepperComposeView;

  /**
   * Stores references without checks; bind guarantees none is null.
   */
  private SignupActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loaderContainer, @NonNull ImageView loaderImageView,
      @NonNull FrameLayout signupContainerLayout, @NonNull ComposeView stepperComposeView) {
    this.rootView = rootView;
    this.loaderContainer = loaderContainer;
    this.loaderImageView = loaderImageView;
    this.signupContainerLayout = signupContainerLayout;
    this.stepperComposeView = stepperComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to produce LayoutParams for the root, since attaching is left to
   * addView; when attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static SignupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signup_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupActivityBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the exception after a break can name it.
    int id;
    // A break jumps past the return to the throw; falling to the return means all four views were
    // found.
    missingId: {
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

      id = R.id.signup_container_layout;
      FrameLayout signupContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupContainerLayout == null) {
        break missingId;
      }

      id = R.id.stepper_compose_view;
      ComposeView stepperComposeView = ViewBindings.findChildViewById(rootView, id);
      if (stepperComposeView == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, otherwise the cast throws
      // ClassCastException.
      return new SignupActivityBinding((ConstraintLayout) rootView, loaderContainer,
          loaderImageView, signupContainerLayout, stepperComposeView);
    }
    // Example: if loader_image_view is absent, the break after its lookup leaves id equal to
    // R.id.loader_image_view, so the message ends in ":id/loader_image_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
