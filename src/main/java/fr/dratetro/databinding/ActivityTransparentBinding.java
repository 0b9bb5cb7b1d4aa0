/*
 * Wraps the transparent activity layout, whose only bound view is its own FrameLayout root. bind
 * looks up no children, so it succeeds for any non-null FrameLayout. rootView and frameContainer
 * refer to the same object.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import fr.dratetro.R;

public final class ActivityTransparentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  private ActivityTransparentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransparentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransparentBinding bind(@NonNull View rootView) {
    // With no child lookups, this check and the cast below are the only ways bind can fail. The
    // message names the parameter rather than a resource.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // frameContainer is the root view itself, and a root that is not a FrameLayout throws
    // ClassCastException.
    FrameLayout frameContainer = (FrameLayout) rootView;

    return new ActivityTransparentBinding((FrameLayout) rootView, frameContainer);
  }
}
