/*
 * Inflates or wraps the activity_on_boarding_payment layout and keeps typed handles to its
 * ConstraintLayout root and two ComposeView children, bottom_compose_view and
 * content_compose_view. inflate builds the tree and passes it to bind, which finds both children
 * in a fixed order and fails fast if either is absent. Callers get either a complete holder or an
 * exception.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ActivityOnBoardingPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView bottomComposeView;

  @NonNull
  public final ComposeView contentComposeView;

  private ActivityOnBoardingPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView bottomComposeView, @NonNull ComposeView contentComposeView) {
    this.rootView = rootView;
    this.bottomComposeView = bottomComposeView;
    this.contentComposeView = contentComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoardingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching, so the same bind path runs whether or not the root goes into parent.
    // A null parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.activity_on_boarding_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoardingPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_compose_view;
      ComposeView bottomComposeView = ViewBindings.findChildViewById(rootView, id);
      if (bottomComposeView == null) {
        break missingId;
      }

      // This line runs only after bottom_compose_view was found. If both views are missing, the
      // error names bottom_compose_view, because the first failure breaks out before this id is
      // assigned.
      id = R.id.content_compose_view;
      ComposeView contentComposeView = ViewBindings.findChildViewById(rootView, id);
      if (contentComposeView == null) {
        break missingId;
      }

      // This cast requires a ConstraintLayout root, and any other root type throws
      // ClassCastException.
      return new ActivityOnBoardingPaymentBinding((ConstraintLayout) rootView, bottomComposeView,
          contentComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
