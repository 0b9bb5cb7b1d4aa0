/*
 * Inflates or wraps the activity_settings_subscriptions layout and holds its ConstraintLayout root
 * plus the FrameLayout with id settings_subscriptions_content. inflate creates the view tree, and
 * bind checks the single required child before building the holder.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ActivitySettingsSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout settingsSubscriptionsContent;

  private ActivitySettingsSubscriptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout settingsSubscriptionsContent) {
    this.rootView = rootView;
    this.settingsSubscriptionsContent = settingsSubscriptionsContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it shapes the root's layout params without attaching the root.
    // Attaching is left to the explicit addView under attachToParent, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_settings_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsSubscriptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.settings_subscriptions_content;
      // Returns null when no view under the root carries this id, which sends control to the
      // exception below.
      FrameLayout settingsSubscriptionsContent = ViewBindings.findChildViewById(rootView, id);
      if (settingsSubscriptionsContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivitySettingsSubscriptionsBinding((ConstraintLayout) rootView,
          settingsSubscriptionsContent);
    }
    // The message names the missing view by resource name, for example one ending in
    // id/settings_subscriptions_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
