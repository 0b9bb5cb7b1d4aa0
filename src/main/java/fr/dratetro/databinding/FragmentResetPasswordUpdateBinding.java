/*
 * Binds fragment_reset_password_update to a holder of two password edit texts, an error text, a
 * button, two texts and one ConstraintLayout that bind accepts as absent. The root is kept as a
 * plain View and never cast, so the layout's root may be of any type, and getRoot returns View.
 * bind checks the six required children in order and throws NullPointerException naming the first
 * missing one. The ConstraintLayout lookup sits among them with no check.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.utils.LKFloatingEditText;

public final class FragmentResetPasswordUpdateBinding implements ViewBinding {
  /**
   * Typed View rather than a layout class, so bind needs no cast and accepts any root type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LKFloatingEditText firstPasswordEditText;

  @NonNull
  public final TextView passwordErrorText;

  @NonNull
  public final Button resetPasswordButton;

  // Optional: not present in every variant of the layout.
  public final ConstraintLayout resetPasswordLayout;

  @NonNull
  public final TextView resetPasswordSnippet;

  @NonNull
  public final TextView resetPasswordTitle;

  @NonNull
  public final LKFloatingEditText secondPasswordEditText;

  private FragmentResetPasswordUpdateBinding(@NonNull View rootView,
      @NonNull LKFloatingEditText firstPasswordEditText, @NonNull TextView passwordErrorText,
      @NonNull Button resetPasswordButton, ConstraintLayout resetPasswordLayout,
      @NonNull TextView resetPasswordSnippet, @NonNull TextView resetPasswordTitle,
      @NonNull LKFloatingEditText secondPasswordEditText) {
    this.rootView = rootView;
    this.firstPasswordEditText = firstPasswordEditText;
    this.passwordErrorText = passwordErrorText;
    this.resetPasswordButton = resetPasswordButton;
    this.resetPasswordLayout = resetPasswordLayout;
    this.resetPasswordSnippet = resetPasswordSnippet;
    this.resetPasswordTitle = resetPasswordTitle;
    this.secondPasswordEditText = secondPasswordEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the tree comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordUpdateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false whatever attachToParent is; parent only supplies layout params. The
    // attach step below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reset_password_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordUpdateBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // Required lookups start here. Each sets id first, so the throw at the end reports the id
      // that actually failed.
      id = R.id.first_password_edit_text;
      LKFloatingEditText firstPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstPasswordEditText == null) {
        break missingId;
      }

      id = R.id.password_error_text;
      TextView passwordErrorText = ViewBindings.findChildViewById(rootView, id);
      if (passwordErrorText == null) {
        break missingId;
      }

      id = R.id.reset_password_button;
      Button resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      // This lookup does not assign id and has no null check. A missing reset_password_layout
      // yields a null field rather than an exception, and a later failure still reports its own
      // id. Code that uses the field must handle null.
      ConstraintLayout resetPasswordLayout = ViewBindings.findChildViewById(rootView,
          R.id.reset_password_layout);

      id = R.id.reset_password_snippet;
      TextView resetPasswordSnippet = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordSnippet == null) {
        break missingId;
      }

      id = R.id.reset_password_title;
      TextView resetPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordTitle == null) {
        break missingId;
      }

      id = R.id.second_password_edit_text;
      LKFloatingEditText secondPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondPasswordEditText == null) {
        break missingId;
      }

      // rootView is passed uncast, so no ClassCastException can arise while building this holder.
      return new FragmentResetPasswordUpdateBinding(rootView, firstPasswordEditText,
          passwordErrorText, resetPasswordButton, resetPasswordLayout, resetPasswordSnippet,
          resetPasswordTitle, secondPasswordEditText);
    }
    // Reached only through a break from one of the six required lookups, never because of the
    // optional layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
