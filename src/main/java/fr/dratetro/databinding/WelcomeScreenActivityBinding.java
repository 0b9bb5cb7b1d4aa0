/*
 * Holds references to the views of the welcome_screen_activity layout: its ConstraintLayout root
 * and a Lottie animation view. inflate creates the tree detached, attaches it on request, and
 * passes the root to bind. bind treats the root itself as the constraint layout and looks up only
 * the animation view by ID. It throws an exception naming that ID when the animation view is
 * absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.dratetro.R;

public final class WelcomeScreenActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LottieAnimationView splashScreenLogo;

  private WelcomeScreenActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull LottieAnimationView splashScreenLogo) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.splashScreenLogo = splashScreenLogo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static WelcomeScreenActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return WelcomeScreenActivityBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeScreenActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off during inflation so the inflater returns the root itself. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.welcome_screen_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return WelcomeScreenActivityBinding.bind(root);
  }

  @NonNull
  public static WelcomeScreenActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the layout, so this is a cast rather than a lookup, and it throws
      // ClassCastException for any other root type.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // This is the only required child, so it is the only ID the error path below can ever
      // report.
      LottieAnimationView splashScreenLogo = ViewBindings.findChildViewById(rootView, id = R.id.splash_screen_logo);
      if (splashScreenLogo == null) {
        break missingId;
      }

      return new WelcomeScreenActivityBinding((ConstraintLayout) rootView, constraintLayout,
          splashScreenLogo);
    }
    // Example: a root with no splash_screen_logo child leaves id set to that ID, and its resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
