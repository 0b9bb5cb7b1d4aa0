/*
 * Holds references to the views of the signup_email_fragment layout, whose root is a ScrollView.
 * inflate produces that layout resource and passes it to bind. bind resolves six required views by
 * ID and throws NullPointerException naming the first one it cannot find. The footer layout is
 * looked up without that check, so it may be null. Callers must test signupEmailFooterLayout
 * before use, while every other field is guaranteed non-null.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKFloatingEditText;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind because the constructor is private.
 */
public final class SignupEmailFragmentBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot returns the scroll container and bind casts the given root to
   * it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LKFloatingEditText signupEmailEditText;

  @NonNull
  public final LKTextViewNew signupEmailErrorText;

  /**
   * May be null when the inflated layout has no signup_email_footer_layout view; bind does not
   * fail in that case.
   */
  @Nullable
  public final ConstraintLayout signupEmailFooterLayout;

  @NonNull
  public final ConstraintLayout signupEmailLayout;

  @NonNull
  public final LKButtonNew signupEmailNextButton;

  @NonNull
  public final LKButtonNew signupEmailPreviousButton;

  @NonNull
  public final LKTextViewNew signupEmailStepDescription;

  @NonNull
  public final LKTextViewNew signupEmailStepTitle;

  /**
   * Copies the references as passed; only signupEmailFooterLayout is allowed to be null.
   */
  private SignupEmailFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LKFloatingEditText signupEmailEditText,
      @NonNull LKTextViewNew signupEmailErrorText,
      @Nullable ConstraintLayout signupEmailFooterLayout,
      @NonNull ConstraintLayout signupEmailLayout,
      @NonNull LKButtonNew signupEmailNextButton,
      @NonNull LKButtonNew signupEmailPreviousButton,
      @NonNull LKTextViewNew signupEmailStepDescription,
      @NonNull LKTextViewNew signupEmailStepTitle) {
    this.rootView = rootView;
    this.signupEmailEditText = signupEmailEditText;
    this.signupEmailErrorText = signupEmailErrorText;
    this.signupEmailFooterLayout = signupEmailFooterLayout;
    this.signupEmailLayout = signupEmailLayout;
    this.signupEmailNextButton = signupEmailNextButton;
    this.signupEmailPreviousButton = signupEmailPreviousButton;
    this.signupEmailStepDescription = signupEmailStepDescription;
    this.signupEmailStepTitle = signupEmailStepTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for the root's LayoutParams, since attaching happens through addView; when
   * attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static SignupEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signup_email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupEmailFragmentBinding bind(@NonNull View rootView) {
    // Set before each required lookup so that, after a break, it names the view that was missing.
    int id;
    // A break from a required lookup reaches the throw below; the return is reached only when all
    // six required views were found.
    missingId: {
      id = R.id.signup_email_edit_text;
      LKFloatingEditText signupEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailEditText == null) {
        break missingId;
      }

      id = R.id.signup_email_error_text;
      LKTextViewNew signupEmailErrorText = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailErrorText == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      ConstraintLayout signupEmailFooterLayout = ViewBindings.findChildViewById(rootView, R.id.signup_email_footer_layout);

      // Example: if both the footer and signup_email_layout are absent, id equals
      // R.id.signup_email_layout when the break happens, so the message names signup_email_layout,
      // not the footer.
      id = R.id.signup_email_layout;
      ConstraintLayout signupEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailLayout == null) {
        break missingId;
      }

      id = R.id.signup_email_next_button;
      LKButtonNew signupEmailNextButton = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailNextButton == null) {
        break missingId;
      }

      id = R.id.signup_email_previous_button;
      LKButtonNew signupEmailPreviousButton = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailPreviousButton == null) {
        break missingId;
      }

      id = R.id.signup_email_step_description;
      LKTextViewNew signupEmailStepDescription = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailStepDescription == null) {
        break missingId;
      }

      id = R.id.signup_email_step_title;
      LKTextViewNew signupEmailStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailStepTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new SignupEmailFragmentBinding((ScrollView) rootView, signupEmailEditText,
          signupEmailErrorText, signupEmailFooterLayout, signupEmailLayout, signupEmailNextButton,
          signupEmailPreviousButton, signupEmailStepDescription, signupEmailStepTitle);
    }
    // getResourceName turns the stored id into a package:type/entry name such as one ending
    // ":id/signup_email_next_button", which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
