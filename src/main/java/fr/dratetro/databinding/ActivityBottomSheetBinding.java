/*
 * Inflates or wraps the activity_bottom_sheet layout and exposes its RelativeLayout root plus the
 * child RelativeLayout with id container_layout. inflate produces the view tree and passes it to
 * bind, which checks the one required child and builds an immutable holder.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ActivityBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final RelativeLayout rootView_;

  private ActivityBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull RelativeLayout rootView_) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.rootView_ = rootView_;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent is only used for layout params, and adding to it happens next. If
    // attachToParent is true and parent is null, the addView call fails.
    View root = inflater.inflate(R.layout.activity_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container_layout;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // rootView_ is not looked up by id. It is the root itself, cast again, so rootView_ and
      // getRoot() return the same object.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new ActivityBottomSheetBinding((RelativeLayout) rootView, containerLayout, rootView_);
    }
    // Reached only when container_layout is missing. The message ends in the resource name, for
    // example one ending in id/container_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
