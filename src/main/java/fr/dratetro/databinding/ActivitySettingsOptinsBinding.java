/*
 * Binds the activity_settings_optins layout by checking that the settings_optins_fragment
 * FrameLayout exists beneath the root before wrapping both views. inflate creates the tree and
 * finishes through bind. The container field has no lookup of its own: bind takes it from the root
 * itself, so container and getRoot() return the same ConstraintLayout.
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

public final class ActivitySettingsOptinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout settingsOptinsFragment;

  private ActivitySettingsOptinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout settingsOptinsFragment) {
    this.rootView = rootView;
    this.container = container;
    this.settingsOptinsFragment = settingsOptinsFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsOptinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsOptinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters without adding
    // the view. The explicit addView then attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings_optins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsOptinsBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view and reports its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a layout whose top element is not a ConstraintLayout
      // fails with ClassCastException even if the fragment view exists.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.settings_optins_fragment;
      FrameLayout settingsOptinsFragment = ViewBindings.findChildViewById(rootView, id);
      if (settingsOptinsFragment == null) {
        break missingId;
      }

      return new ActivitySettingsOptinsBinding((ConstraintLayout) rootView, container,
          settingsOptinsFragment);
    }
    // Reached only after a break, so id still holds settings_optins_fragment. getResourceName
    // turns it into the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
