/*
 * Binds the signup_welcome_activity layout, rooted in a ScrollView, to twelve typed child fields.
 * These are a Guideline, loader views, a CoordinatorLayout container, text views, images and a
 * Button. inflate builds the tree and defers to bind, which resolves the twelve children by id in
 * declaration order. The holder is constructed only when every child is found; the first absent id
 * ends the search with a NullPointerException naming it.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignupWelcomeActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A Guideline counts as a required child, so the layout must contain one with the id
   * guideline_horizontal_center or bind fails.
   */
  @NonNull
  public final Guideline guidelineHorizontalCenter;

  /**
   * findChildViewById searches only beneath this root, so the loader_container id also used in
   * reset_password_activity does not clash here.
   */
  @NonNull
  public final ConstraintLayout loaderContainer;

  @NonNull
  public final ImageView loaderImageView;

  @NonNull
  public final ImageView signupWelcomeClose;

  @NonNull
  public final TextView signupWelcomeEmail;

  /**
   * The lookup result is cast to CoordinatorLayout when assigned in bind, so a view with this id
   * but of another class fails with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final CoordinatorLayout signupWelcomeEmailContainer;

  @NonNull
  public final ImageView signupWelcomeEmailLogo;

  @NonNull
  public final TextView signupWelcomeEmailTitle;

  @NonNull
  public final TextView signupWelcomeNotSent;

  @NonNull
  public final Button signupWelcomeOpenMailboxBtn;

  @NonNull
  public final TextView signupWelcomeResend;

  @NonNull
  public final TextView signupWelcomeTitle;

  /**
   * Private, so bind is the only construction path, and bind passes only non-null views.
   */
  private SignupWelcomeActivityBinding(@NonNull ScrollView rootView,
      @NonNull Guideline guidelineHorizontalCenter, @NonNull ConstraintLayout loaderContainer,
      @NonNull ImageView loaderImageView, @NonNull ImageView signupWelcomeClose,
      @NonNull TextView signupWelcomeEmail,
      @NonNull CoordinatorLayout signupWelcomeEmailContainer,
      @NonNull ImageView signupWelcomeEmailLogo, @NonNull TextView signupWelcomeEmailTitle,
      @NonNull TextView signupWelcomeNotSent, @NonNull Button signupWelcomeOpenMailboxBtn,
      @NonNull TextView signupWelcomeResend, @NonNull TextView signupWelcomeTitle) {
    this.rootView = rootView;
    this.guidelineHorizontalCenter = guidelineHorizontalCenter;
    this.loaderContainer = loaderContainer;
    this.loaderImageView = loaderImageView;
    this.signupWelcomeClose = signupWelcomeClose;
    this.signupWelcomeEmail = signupWelcomeEmail;
    this.signupWelcomeEmailContainer = signupWelcomeEmailContainer;
    this.signupWelcomeEmailLogo = signupWelcomeEmailLogo;
    this.signupWelcomeEmailTitle = signupWelcomeEmailTitle;
    this.signupWelcomeNotSent = signupWelcomeNotSent;
    this.signupWelcomeOpenMailboxBtn = signupWelcomeOpenMailboxBtn;
    this.signupWelcomeResend = signupWelcomeResend;
    this.signupWelcomeTitle = signupWelcomeTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupWelcomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupWelcomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here, and it must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.signup_welcome_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupWelcomeActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // There are twelve lookups, and each one sets id first. For instance, if only
    // signup_welcome_resend is missing, ten lookups succeed, the eleventh returns null, and the
    // message names signup_welcome_resend.
    missingId: {
      id = R.id.guideline_horizontal_center;
      Guideline guidelineHorizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontalCenter == null) {
        break missingId;
      }

      id = R.id.loader_container;
      ConstraintLayout loaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (loaderContainer == null) {
        break missingId;
      }

      id = R.id.loader_image_view;
      ImageView loaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (loaderImageView == null) {
        break missingId;
      }

      id = R.id.signup_welcome_close;
      ImageView signupWelcomeClose = ViewBindings.findChildViewById(rootView, id);
      if (signupWelcomeClose == null) {
        break missingId;
      }

      id = R.id.signup_welcome_email;
      TextView signupWelcomeEmail = ViewBindings.findChildViewById(rootView, id);
      if (signupWelcomeEmail == null) {
        break missingId;
      }

      id = R.id.signup_welcome_email_container;
      CoordinatorLayout signupWelcomeEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (signupWelcomeEmailContainer == null) {
        break missingId;
      }

      id = R.id.signup_welcome_email_logo;
      ImageView signupWelcomeEmailLogo = ViewBindings.findChildViewById(rootView, id);
      if (signupWelcomeEmailLogo == null) {
        break missingId;
      }

      id = R.id.signup_welcome_email_title;
      TextView signupWelcomeEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (signupWelcomeEmailTitle == null) {
        break missingId;
      }

      id = R.id.signup_welcome_not_sent;
      TextView signupWelcomeNotSent = ViewBindings.findChildViewById(rootView, id);
      if (signupWelcomeNotSent == null) {
        break missingId;
      }

      id = R.id.signup_welcome_open_mailbox_btn;
      Button signupWelcomeOpenMailboxBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupWelcomeOpenMailboxBtn == null) {
        break missingId;
      }

      id = R.id.signup_welcome_resend;
      TextView signupWelcomeResend = ViewBindings.findChildViewById(rootView, id);
      if (signupWelcomeResend == null) {
        break missingId;
      }

      id = R.id.signup_welcome_title;
      TextView signupWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (signupWelcomeTitle == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a root that is not a ScrollView throws
      // ClassCastException here, after all twelve lookups have passed.
      return new SignupWelcomeActivityBinding((ScrollView) rootView, guidelineHorizontalCenter,
          loaderContainer, loaderImageView, signupWelcomeClose, signupWelcomeEmail,
          signupWelcomeEmailContainer, signupWelcomeEmailLogo, signupWelcomeEmailTitle,
          signupWelcomeNotSent, signupWelcomeOpenMailboxBtn, signupWelcomeResend,
          signupWelcomeTitle);
    }
    // Resolves the int id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
