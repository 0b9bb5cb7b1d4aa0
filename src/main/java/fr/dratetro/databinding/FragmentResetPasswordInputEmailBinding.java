/*
 * Binds fragment_reset_password_input_email, whose root is a ScrollView, to a holder of six
 * required views: a floating edit text, an error text, the container of the input, two texts and
 * an AppCompatButton. inflate turns the layout into views and passes the root to bind. bind
 * fetches each child by id in field order and, at the first missing one, throws
 * NullPointerException carrying that id's resource name. A holder exists only when all six views
 * were found.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.utils.LKFloatingEditText;

public final class FragmentResetPasswordInputEmailBinding implements ViewBinding {
  /**
   * Typed as ScrollView so getRoot can return the narrow type; it is set from the same view that
   * bind searched.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LKFloatingEditText resetPasswordEdittext;

  @NonNull
  public final TextView resetPasswordErrorText;

  @NonNull
  public final LinearLayout resetPasswordInputContainer;

  @NonNull
  public final TextView resetPasswordSnippet;

  @NonNull
  public final TextView resetPasswordTitle;

  @NonNull
  public final AppCompatButton resetPasswordValidateBtn;

  /**
   * Private; only bind calls it, and only after every lookup has returned non-null.
   */
  private FragmentResetPasswordInputEmailBinding(@NonNull ScrollView rootView,
      @NonNull LKFloatingEditText resetPasswordEdittext, @NonNull TextView resetPasswordErrorText,
      @NonNull LinearLayout resetPasswordInputContainer, @NonNull TextView resetPasswordSnippet,
      @NonNull TextView resetPasswordTitle, @NonNull AppCompatButton resetPasswordValidateBtn) {
    this.rootView = rootView;
    this.resetPasswordEdittext = resetPasswordEdittext;
    this.resetPasswordErrorText = resetPasswordErrorText;
    this.resetPasswordInputContainer = resetPasswordInputContainer;
    this.resetPasswordSnippet = resetPasswordSnippet;
    this.resetPasswordTitle = resetPasswordTitle;
    this.resetPasswordValidateBtn = resetPasswordValidateBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordInputEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the result is a detached tree whose root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordInputEmailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so parent only shapes
    // layout params here. Attachment happens in the next step and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_reset_password_input_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordInputEmailBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // Checked first, so when both this edit text and, say, the validate button are absent, the
      // message names reset_password_edittext.
      id = R.id.reset_password_edittext;
      LKFloatingEditText resetPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.reset_password_error_text;
      TextView resetPasswordErrorText = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordErrorText == null) {
        break missingId;
      }

      id = R.id.reset_password_input_container;
      // The container is bound as a plain LinearLayout; bind does not check that the edit text or
      // error text sit inside it.
      LinearLayout resetPasswordInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordInputContainer == null) {
        break missingId;
      }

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

      id = R.id.reset_password_validate_btn;
      AppCompatButton resetPasswordValidateBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordValidateBtn == null) {
        break missingId;
      }

      // The root is cast only once all six lookups have passed. A root that is not a ScrollView
      // throws ClassCastException here, not the missing-view exception.
      return new FragmentResetPasswordInputEmailBinding((ScrollView) rootView,
          resetPasswordEdittext, resetPasswordErrorText, resetPasswordInputContainer,
          resetPasswordSnippet, resetPasswordTitle, resetPasswordValidateBtn);
    }
    // Only breaks reach this point, and each assigns id just before its lookup, so the name
    // reported is that of the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
