/*
 * View binding for the activity_settings_alert layout. It holds the ConstraintLayout root and its
 * RecyclerView. inflate creates the view tree without attaching it, adds it to parent when asked,
 * and calls bind. bind looks up the RecyclerView by id and throws NullPointerException naming that
 * id when it is missing.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySettingsAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id settings_alert_recyclerview, whose spelling differs from this field name.
   */
  @NonNull
  public final RecyclerView settingsAlertRecyclerView;

  private ActivitySettingsAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView settingsAlertRecyclerView) {
    this.rootView = rootView;
    this.settingsAlertRecyclerView = settingsAlertRecyclerView;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_settings_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsAlertBinding bind(@NonNull View rootView) {
    int id;
    // The one lookup either yields the RecyclerView or breaks out to the error path with id still
    // set.
    missingId: {
      id = R.id.settings_alert_recyclerview;
      RecyclerView settingsAlertRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (settingsAlertRecyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so another root type throws ClassCastException.
      return new ActivitySettingsAlertBinding((ConstraintLayout) rootView, settingsAlertRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
