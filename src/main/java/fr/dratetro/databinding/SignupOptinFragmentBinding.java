/*
 * Holds references to the views of the signup_optin_fragment layout, with the root kept as a plain
 * View. inflate produces that layout resource and hands it to bind. bind resolves nine required
 * views by ID and throws NullPointerException naming the first one missing. Four other views are
 * looked up without that check and may be null: separatorView, signupCgvContainer,
 * signupOptinCgvSeparator and signupOptinMainContainer. Callers must null-check those four fields
 * before use.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignupOptinFragmentBinding implements ViewBinding {
  /**
   * Typed as View, so bind stores whatever root it receives without a cast, and getRoot returns a
   * View that callers must cast if they need the container type.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final View separatorView;

  @Nullable
  public final ConstraintLayout signupCgvContainer;

  /**
   * Bound to the ID signup_email_previous_button, the same ID name used by the previous button in
   * SignupEmailFragmentBinding.
   */
  @NonNull
  public final LKButtonNew signupEmailPreviousButton;

  @NonNull
  public final AppCompatCheckBox signupOptinCgvCheckbox;

  @Nullable
  public final View signupOptinCgvSeparator;

  @NonNull
  public final LKTextViewNew signupOptinCgvText;

  @NonNull
  public final ConstraintLayout signupOptinFooterLayout;

  @NonNull
  public final View signupOptinLineView;

  @Nullable
  public final ConstraintLayout signupOptinMainContainer;

  @NonNull
  public final RecyclerView signupOptinRecyclerview;

  @NonNull
  public final LKTextViewNew signupOptinStepDescription;

  @NonNull
  public final LKTextViewNew signupOptinStepTitle;

  @NonNull
  public final LKButtonNew signupOptinValidateButton;

  private SignupOptinFragmentBinding(@NonNull View rootView, @Nullable View separatorView,
      @Nullable ConstraintLayout signupCgvContainer,
      @NonNull LKButtonNew signupEmailPreviousButton,
      @NonNull AppCompatCheckBox signupOptinCgvCheckbox, @Nullable View signupOptinCgvSeparator,
      @NonNull LKTextViewNew signupOptinCgvText,
      @NonNull ConstraintLayout signupOptinFooterLayout, @NonNull View signupOptinLineView,
      @Nullable ConstraintLayout signupOptinMainContainer,
      @NonNull RecyclerView signupOptinRecyclerview,
      @NonNull LKTextViewNew signupOptinStepDescription,
      @NonNull LKTextViewNew signupOptinStepTitle,
      @NonNull LKButtonNew signupOptinValidateButton) {
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.signupCgvContainer = signupCgvContainer;
    this.signupEmailPreviousButton = signupEmailPreviousButton;
    this.signupOptinCgvCheckbox = signupOptinCgvCheckbox;
    this.signupOptinCgvSeparator = signupOptinCgvSeparator;
    this.signupOptinCgvText = signupOptinCgvText;
    this.signupOptinFooterLayout = signupOptinFooterLayout;
    this.signupOptinLineView = signupOptinLineView;
    this.signupOptinMainContainer = signupOptinMainContainer;
    this.signupOptinRecyclerview = signupOptinRecyclerview;
    this.signupOptinStepDescription = signupOptinStepDescription;
    this.signupOptinStepTitle = signupOptinStepTitle;
    this.signupOptinValidateButton = signupOptinValidateButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupOptinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams for the root while addView does any attaching; when
   * attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static SignupOptinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signup_optin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupOptinFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the required lookup in progress. It is first assigned at the back-button
    // lookup, and the optional lookups before it never break, so it is set whenever the throw
    // runs.
    int id;
    // A break from a required lookup reaches the throw below; the return runs only when all nine
    // required views were found.
    missingId: {
      // Optional views: not present in every layout variant
      View separatorView = ViewBindings.findChildViewById(rootView, R.id.separator_view);

      // Like the separator lookup above, this does not assign id, so a missing container never
      // appears in the exception message.
      ConstraintLayout signupCgvContainer = ViewBindings.findChildViewById(rootView, R.id.signup_cgv_container);

      id = R.id.signup_email_previous_button;
      LKButtonNew signupEmailPreviousButton = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailPreviousButton == null) {
        break missingId;
      }

      id = R.id.signup_optin_cgv_checkbox;
      AppCompatCheckBox signupOptinCgvCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (signupOptinCgvCheckbox == null) {
        break missingId;
      }

      // Optional lookup in the middle of the required ones; leaving id untouched means a later
      // failure still reports the ID of the required view that failed.
      View signupOptinCgvSeparator = ViewBindings.findChildViewById(rootView, R.id.signup_optin_cgv_separator);

      id = R.id.signup_optin_cgv_text;
      LKTextViewNew signupOptinCgvText = ViewBindings.findChildViewById(rootView, id);
      if (signupOptinCgvText == null) {
        break missingId;
      }

      id = R.id.signup_optin_footer_layout;
      ConstraintLayout signupOptinFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupOptinFooterLayout == null) {
        break missingId;
      }

      id = R.id.signup_optin_line_view;
      View signupOptinLineView = ViewBindings.findChildViewById(rootView, id);
      if (signupOptinLineView == null) {
        break missingId;
      }

      // May be null; if it is, the next required lookup still proceeds normally.
      ConstraintLayout signupOptinMainContainer = ViewBindings.findChildViewById(rootView, R.id.signup_optin_main_container);

      id = R.id.signup_optin_recyclerview;
      RecyclerView signupOptinRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (signupOptinRecyclerview == null) {
        break missingId;
      }

      id = R.id.signup_optin_step_description;
      LKTextViewNew signupOptinStepDescription = ViewBindings.findChildViewById(rootView, id);
      if (signupOptinStepDescription == null) {
        break missingId;
      }

      id = R.id.signup_optin_step_title;
      LKTextViewNew signupOptinStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (signupOptinStepTitle == null) {
        break missingId;
      }

      id = R.id.signup_optin_validate_button;
      LKButtonNew signupOptinValidateButton = ViewBindings.findChildViewById(rootView, id);
      if (signupOptinValidateButton == null) {
        break missingId;
      }

      // No cast is applied to rootView, so unlike the other bindings the root may be any View
      // type.
      return new SignupOptinFragmentBinding(rootView, separatorView, signupCgvContainer,
          signupEmailPreviousButton, signupOptinCgvCheckbox, signupOptinCgvSeparator,
          signupOptinCgvText, signupOptinFooterLayout, signupOptinLineView,
          signupOptinMainContainer, signupOptinRecyclerview, signupOptinStepDescription,
          signupOptinStepTitle, signupOptinValidateButton);
    }
    // Example: if signup_optin_line_view is absent while the four views before it that are
    // required exist, id is R.id.signup_optin_line_view, and the message ends in
    // ":id/signup_optin_line_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
