/*
 * Holds direct references to the seven child views of the signin_first_fragment layout plus its
 * root. The inflate overloads inflate that layout resource and hand the root to bind. bind can
 * also be called on a view inflated elsewhere. bind resolves each view by ID in a fixed order and
 * throws NullPointerException naming the first missing ID, so a returned instance never has a null
 * field.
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
 * The private constructor means instances come only from bind, after every required lookup has
 * succeeded.
 */
public final class SigninFirstFragmentBinding implements ViewBinding {
  /**
   * Root view exposed through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView bottomComposeView;

  @NonNull
  public final ConstraintLayout signinFirstBodyLayout;

  @NonNull
  public final AppCompatButton signinFirstFragmentBtnEmail;

  @NonNull
  public final AppCompatButton signinFirstFragmentBtnFacebook;

  @NonNull
  public final AppCompatButton signinFirstFragmentBtnGoogle;

  @NonNull
  public final CNPartnerLoginCompactView signinFirstFragmentPartnerCompactView;

  @NonNull
  public final TextView signinFirstFragmentTitle;

  /**
   * Assigns the references without validation, relying on bind to have checked each one for null.
   */
  private SigninFirstFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView bottomComposeView,
      @NonNull ConstraintLayout signinFirstBodyLayout,
      @NonNull AppCompatButton signinFirstFragmentBtnEmail,
      @NonNull AppCompatButton signinFirstFragmentBtnFacebook,
      @NonNull AppCompatButton signinFirstFragmentBtnGoogle,
      @NonNull CNPartnerLoginCompactView signinFirstFragmentPartnerCompactView,
      @NonNull TextView signinFirstFragmentTitle) {
    this.rootView = rootView;
    this.bottomComposeView = bottomComposeView;
    this.signinFirstBodyLayout = signinFirstBodyLayout;
    this.signinFirstFragmentBtnEmail = signinFirstFragmentBtnEmail;
    this.signinFirstFragmentBtnFacebook = signinFirstFragmentBtnFacebook;
    this.signinFirstFragmentBtnGoogle = signinFirstFragmentBtnGoogle;
    this.signinFirstFragmentPartnerCompactView = signinFirstFragmentPartnerCompactView;
    this.signinFirstFragmentTitle = signinFirstFragmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout root's layout_ attributes are dropped and the caller
   * attaches getRoot() itself.
   */
  @NonNull
  public static SigninFirstFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to build the root's LayoutParams and is told not to attach;
   * addView does the attach when requested. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static SigninFirstFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signin_first_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SigninFirstFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the ID of the view that was not
    // found.
    int id;
    // Any break leaves this block and reaches the throw; the return inside is reached only when
    // all seven lookups found a view.
    missingId: {
      id = R.id.bottom_compose_view;
      ComposeView bottomComposeView = ViewBindings.findChildViewById(rootView, id);
      if (bottomComposeView == null) {
        break missingId;
      }

      id = R.id.signin_first_body_layout;
      ConstraintLayout signinFirstBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (signinFirstBodyLayout == null) {
        break missingId;
      }

      // The three button lookups run in order, so if both the email and Google buttons are
      // missing, only the email button's ID is reported.
      id = R.id.signin_first_fragment_btn_email;
      AppCompatButton signinFirstFragmentBtnEmail = ViewBindings.findChildViewById(rootView, id);
      if (signinFirstFragmentBtnEmail == null) {
        break missingId;
      }

      id = R.id.signin_first_fragment_btn_facebook;
      AppCompatButton signinFirstFragmentBtnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (signinFirstFragmentBtnFacebook == null) {
        break missingId;
      }

      id = R.id.signin_first_fragment_btn_google;
      AppCompatButton signinFirstFragmentBtnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (signinFirstFragmentBtnGoogle == null) {
        break missingId;
      }

      id = R.id.signin_first_fragment_partner_compact_view;
      CNPartnerLoginCompactView signinFirstFragmentPartnerCompactView = ViewBindings.findChildViewById(rootView, id);
      if (signinFirstFragmentPartnerCompactView == null) {
        break missingId;
      }

      id = R.id.signin_first_fragment_title;
      TextView signinFirstFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (signinFirstFragmentTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different root type fails here with
      // ClassCastException after the lookups succeed.
      return new SigninFirstFragmentBinding((ConstraintLayout) rootView, bottomComposeView,
          signinFirstBodyLayout, signinFirstFragmentBtnEmail, signinFirstFragmentBtnFacebook,
          signinFirstFragmentBtnGoogle, signinFirstFragmentPartnerCompactView,
          signinFirstFragmentTitle);
    }
    // Example: with the body layout and email button present but
    // signin_first_fragment_btn_facebook absent, id is still
    // R.id.signin_first_fragment_btn_facebook, and the message ends in
    // ":id/signin_first_fragment_btn_facebook".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
