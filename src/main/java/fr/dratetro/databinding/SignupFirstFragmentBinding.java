/*
 * Holds references to the seven child views of the signup_first_fragment layout and its
 * ConstraintLayout root. The inflate overloads inflate that layout resource and pass it to bind,
 * which resolves each view by ID in field order. A missing view ends the search with a
 * NullPointerException naming its ID. A returned instance therefore has every field non-null.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.views.partnerLogin.CNPartnerLoginCompactView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so bind is the only way to obtain an instance.
 */
public final class SignupFirstFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView bottomComposeView;

  @NonNull
  public final ConstraintLayout signupFirstBodyLayout;

  @NonNull
  public final AppCompatButton signupFirstFragmentBtnEmail;

  @NonNull
  public final AppCompatButton signupFirstFragmentBtnGoogle;

  @NonNull
  public final CNPartnerLoginCompactView signupFirstFragmentPartnerCompactView;

  @NonNull
  public final TextView signupFirstFragmentTitle;

  @NonNull
  public final TextView signupOptinPolicyText;

  /**
   * Assigns each reference without checking it; bind rejects nulls before calling this.
   */
  private SignupFirstFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView bottomComposeView,
      @NonNull ConstraintLayout signupFirstBodyLayout,
      @NonNull AppCompatButton signupFirstFragmentBtnEmail,
      @NonNull AppCompatButton signupFirstFragmentBtnGoogle,
      @NonNull CNPartnerLoginCompactView signupFirstFragmentPartnerCompactView,
      @NonNull TextView signupFirstFragmentTitle, @NonNull TextView signupOptinPolicyText) {
    this.rootView = rootView;
    this.bottomComposeView = bottomComposeView;
    this.signupFirstBodyLayout = signupFirstBodyLayout;
    this.signupFirstFragmentBtnEmail = signupFirstFragmentBtnEmail;
    this.signupFirstFragmentBtnGoogle = signupFirstFragmentBtnGoogle;
    this.signupFirstFragmentPartnerCompactView = signupFirstFragmentPartnerCompactView;
    this.signupFirstFragmentTitle = signupFirstFragmentTitle;
    this.signupOptinPolicyText = signupOptinPolicyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are ignored and the caller must attach
   * getRoot() itself.
   */
  @NonNull
  public static SignupFirstFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies only the root's LayoutParams; attaching happens through addView. When
   * attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static SignupFirstFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signup_first_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupFirstFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the ID that failed.
    int id;
    // A break skips the return and reaches the throw; the return runs only when all seven lookups
    // succeed.
    missingId: {
      id = R.id.bottom_compose_view;
      ComposeView bottomComposeView = ViewBindings.findChildViewById(rootView, id);
      if (bottomComposeView == null) {
        break missingId;
      }

      id = R.id.signup_first_body_layout;
      ConstraintLayout signupFirstBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupFirstBodyLayout == null) {
        break missingId;
      }

      id = R.id.signup_first_fragment_btn_email;
      AppCompatButton signupFirstFragmentBtnEmail = ViewBindings.findChildViewById(rootView, id);
      if (signupFirstFragmentBtnEmail == null) {
        break missingId;
      }

      id = R.id.signup_first_fragment_btn_google;
      AppCompatButton signupFirstFragmentBtnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (signupFirstFragmentBtnGoogle == null) {
        break missingId;
      }

      id = R.id.signup_first_fragment_partner_compact_view;
      CNPartnerLoginCompactView signupFirstFragmentPartnerCompactView = ViewBindings.findChildViewById(rootView, id);
      if (signupFirstFragmentPartnerCompactView == null) {
        break missingId;
      }

      id = R.id.signup_first_fragment_title;
      TextView signupFirstFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (signupFirstFragmentTitle == null) {
        break missingId;
      }

      // The policy text is the last lookup, so it is reported only when every earlier view exists.
      id = R.id.signup_optin_policy_text;
      TextView signupOptinPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (signupOptinPolicyText == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another root type throws ClassCastException after the
      // lookups pass.
      return new SignupFirstFragmentBinding((ConstraintLayout) rootView, bottomComposeView,
          signupFirstBodyLayout, signupFirstFragmentBtnEmail, signupFirstFragmentBtnGoogle,
          signupFirstFragmentPartnerCompactView, signupFirstFragmentTitle, signupOptinPolicyText);
    }
    // Example: with signup_first_fragment_btn_google absent but the three views before it present,
    // id is R.id.signup_first_fragment_btn_google, and the message ends in
    // ":id/signup_first_fragment_btn_google".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
