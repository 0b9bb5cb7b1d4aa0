/*
 * Wraps the activity_settings layout, exposing a disconnect control typed as LKTextViewNew and a
 * RecyclerView beneath a ConstraintLayout root. Both inflate overloads inflate the layout resource
 * and delegate to bind. bind performs two lookups in order and throws on the first missing one.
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
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LKTextViewNew disconnectButton;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LKTextViewNew disconnectButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.disconnectButton = disconnectButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is returned without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens in the explicit addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with its ID for the error message.
    missingId: {
      // Checked first, so with both views missing the message names settings_disconnect_button.
      id = R.id.settings_disconnect_button;
      LKTextViewNew disconnectButton = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) {
        break missingId;
      }

      id = R.id.settings_recyclerview;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a missing child is reported before a wrong root
      // type.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, disconnectButton,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When only the list is absent, id still holds R.id.settings_recyclerview and the message ends
    // with that resource's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
