/*
 * Gives typed references to the splash screen layout's views, so callers don't look them up by id.
 * Both inflate overloads build the layout and hand its root to bind. bind finds each required
 * child by id and throws, naming the first one it can't find. Otherwise it stores every view in
 * final fields through the private constructor. The root must be a ConstraintLayout, and container
 * is that same root object, not a child.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.dratetro.R;

public final class ActivitySplashScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView brandLogo;

  @NonNull
  public final ComposeView cookiesPreferencesContainer;

  @NonNull
  public final Guideline guidelineHorizontalLogo;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Lottie animation view for the logo. It is looked up last in bind, so it is reported as missing
   * only when the three earlier children were all found.
   */
  @NonNull
  public final LottieAnimationView splashScreenLogo;

  private ActivitySplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView brandLogo, @NonNull ComposeView cookiesPreferencesContainer,
      @NonNull Guideline guidelineHorizontalLogo, @NonNull ConstraintLayout container,
      @NonNull LottieAnimationView splashScreenLogo) {
    this.rootView = rootView;
    this.brandLogo = brandLogo;
    this.cookiesPreferencesContainer = cookiesPreferencesContainer;
    this.guidelineHorizontalLogo = guidelineHorizontalLogo;
    this.container = container;
    this.splashScreenLogo = splashScreenLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than the parent.
    // A given parent only supplies layout params, and attaching is done below. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the view just
    // sought, so only the first missing view is reported. The lookup order is brand_logo,
    // cookies_preferences_container, guideline_horizontal_logo, then splash_screen_logo.
    missingId: {
      id = R.id.brand_logo;
      ImageView brandLogo = ViewBindings.findChildViewById(rootView, id);
      if (brandLogo == null) {
        break missingId;
      }

      id = R.id.cookies_preferences_container;
      ComposeView cookiesPreferencesContainer = ViewBindings.findChildViewById(rootView, id);
      if (cookiesPreferencesContainer == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal_logo;
      Guideline guidelineHorizontalLogo = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontalLogo == null) {
        break missingId;
      }

      // container is the root itself, so there is no lookup and id is not updated. The cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.splash_screen_logo;
      LottieAnimationView splashScreenLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashScreenLogo == null) {
        break missingId;
      }

      return new ActivitySplashScreenBinding((ConstraintLayout) rootView, brandLogo,
          cookiesPreferencesContainer, guidelineHorizontalLogo, container, splashScreenLogo);
    }
    // Turns the numeric id into its full resource name, in the form package:id/name, so the
    // exception message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
