/*
 * Wraps the signup_optin_item layout so callers get its description text and its switch as typed
 * fields instead of looking them up by id. Both inflate overloads build the view tree and pass it
 * to bind, which finds each child by id and throws as soon as one is absent. bind can also be
 * called directly on a view that is already inflated.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

public final class SignupOptinItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LKTextViewNew description;

  @NonNull
  public final SwitchCompat optinSwitch;

  private SignupOptinItemBinding(@NonNull View rootView, @NonNull LKTextViewNew description,
      @NonNull SwitchCompat optinSwitch) {
    this.rootView = rootView;
    this.description = description;
    this.optinSwitch = optinSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupOptinItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupOptinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while the parent still supplies layout
    // params. Attaching is done by hand below, so the layout root, not the parent, reaches bind.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.signup_optin_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupOptinItemBinding bind(@NonNull View rootView) {
    // Breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.signup_optin_item_desc;
      LKTextViewNew description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.signup_optin_item_switch;
      SwitchCompat optinSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optinSwitch == null) {
        break missingId;
      }

      return new SignupOptinItemBinding(rootView, description, optinSwitch);
    }
    // Lookups run in field order, so the message names the first absent id. If both views are
    // missing, it reports signup_optin_item_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
