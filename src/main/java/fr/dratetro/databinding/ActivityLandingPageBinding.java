/*
 * Binds the activity_landing_page layout to a typed holder. inflate builds the view tree from the
 * layout resource, and bind finds the one required child, a FrameLayout, and pairs it with the
 * ConstraintLayout root. Both routes end in bind, which either returns a complete holder or
 * throws, so offerFragmentContainer is never null on a returned instance.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityLandingPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout offerFragmentContainer;

  private ActivityLandingPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout offerFragmentContainer) {
    this.rootView = rootView;
    this.offerFragmentContainer = offerFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params without adding
    // the root; attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_landing_page, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLandingPageBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with its ID for the error message.
    missingId: {
      id = R.id.offer_fragment_container;
      FrameLayout offerFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (offerFragmentContainer == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a ConstraintLayout or this line throws
      // ClassCastException after the child was found.
      return new ActivityLandingPageBinding((ConstraintLayout) rootView, offerFragmentContainer);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
