/*
 * Holds direct references to the views of the signin_email_fragment layout so callers do not have
 * to look them up again. A caller either uses an inflate overload, which inflates that layout
 * resource and passes the result to bind, or calls bind on a view already inflated from it. bind
 * looks up all thirteen child views by ID and throws NullPointerException naming the first ID it
 * cannot find. So an instance exists only when every view is present and the root is a
 * ConstraintLayout. All references are final and set once in the private constructor.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKFloatingEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are built only inside bind because the constructor is private; each public field
 * points at a view inside the tree returned by getRoot.
 */
public final class SigninEmailFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot so callers can add it to a hierarchy or
   * return it from a fragment.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView bottomComposeView;

  /**
   * Bound to the view whose ID is belrovel_icon, so the field name and the resource ID differ;
   * search the layout for belrovel_icon when changing this view.
   */
  @NonNull
  public final ImageView brandIcon;

  @NonNull
  public final TextView captionPartner;

  @NonNull
  public final ImageView partnerIcon;

  @NonNull
  public final View separatorIcon;

  @NonNull
  public final LKFloatingEditText signinEmailEditText;

  @NonNull
  public final TextView signinEmailErrorText;

  @NonNull
  public final ConstraintLayout signinEmailLayout;

  @NonNull
  public final TextView signinEmailTitle;

  @NonNull
  public final LinearLayout signinEmailUsersLayout;

  @NonNull
  public final TextView signinFirstFragmentUsersTitle;

  @NonNull
  public final TextView signinForgetPasswordLink;

  @NonNull
  public final LKFloatingEditText signinPasswordEditText;

  /**
   * Stores the references as given without checking them; bind has already rejected any null
   * before it calls this.
   */
  private SigninEmailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView bottomComposeView, @NonNull ImageView brandIcon,
      @NonNull TextView captionPartner, @NonNull ImageView partnerIcon, @NonNull View separatorIcon,
      @NonNull LKFloatingEditText signinEmailEditText, @NonNull TextView signinEmailErrorText,
      @NonNull ConstraintLayout signinEmailLayout, @NonNull TextView signinEmailTitle,
      @NonNull LinearLayout signinEmailUsersLayout,
      @NonNull TextView signinFirstFragmentUsersTitle, @NonNull TextView signinForgetPasswordLink,
      @NonNull LKFloatingEditText signinPasswordEditText) {
    this.rootView = rootView;
    this.bottomComposeView = bottomComposeView;
    this.brandIcon = brandIcon;
    this.captionPartner = captionPartner;
    this.partnerIcon = partnerIcon;
    this.separatorIcon = separatorIcon;
    this.signinEmailEditText = signinEmailEditText;
    this.signinEmailErrorText = signinEmailErrorText;
    this.signinEmailLayout = signinEmailLayout;
    this.signinEmailTitle = signinEmailTitle;
    this.signinEmailUsersLayout = signinEmailUsersLayout;
    this.signinFirstFragmentUsersTitle = signinFirstFragmentUsersTitle;
    this.signinForgetPasswordLink = signinForgetPasswordLink;
    this.signinPasswordEditText = signinPasswordEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout root are ignored and nothing
   * is attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static SigninEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but with attach set to false, so parent only supplies
   * LayoutParams for the root; attaching is done separately by addView. When attachToParent is
   * true, parent must be non-null.
   */
  @NonNull
  public static SigninEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signin_email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if a view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static SigninEmailFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names exactly the view
    // that was not found.
    int id;
    // Labelled block: any break skips the constructor call and falls through to the throw below,
    // and reaching the return means every lookup succeeded.
    missingId: {
      // Lookups run in field order and the first miss ends the search, so one missing ID is
      // reported per call even if several views are absent.
      id = R.id.bottom_compose_view;
      ComposeView bottomComposeView = ViewBindings.findChildViewById(rootView, id);
      if (bottomComposeView == null) {
        break missingId;
      }

      id = R.id.belrovel_icon;
      ImageView brandIcon = ViewBindings.findChildViewById(rootView, id);
      if (brandIcon == null) {
        break missingId;
      }

      id = R.id.caption_partner;
      TextView captionPartner = ViewBindings.findChildViewById(rootView, id);
      if (captionPartner == null) {
        break missingId;
      }

      id = R.id.partner_icon;
      ImageView partnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (partnerIcon == null) {
        break missingId;
      }

      id = R.id.separator_icon;
      View separatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (separatorIcon == null) {
        break missingId;
      }

      id = R.id.signin_email_edit_text;
      LKFloatingEditText signinEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (signinEmailEditText == null) {
        break missingId;
      }

      id = R.id.signin_email_error_text;
      TextView signinEmailErrorText = ViewBindings.findChildViewById(rootView, id);
      if (signinEmailErrorText == null) {
        break missingId;
      }

      id = R.id.signin_email_layout;
      ConstraintLayout signinEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (signinEmailLayout == null) {
        break missingId;
      }

      id = R.id.signin_email_title;
      TextView signinEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (signinEmailTitle == null) {
        break missingId;
      }

      id = R.id.signin_email_users_layout;
      LinearLayout signinEmailUsersLayout = ViewBindings.findChildViewById(rootView, id);
      if (signinEmailUsersLayout == null) {
        break missingId;
      }

      id = R.id.signin_first_fragment_users_title;
      TextView signinFirstFragmentUsersTitle = ViewBindings.findChildViewById(rootView, id);
      if (signinFirstFragmentUsersTitle == null) {
        break missingId;
      }

      id = R.id.signin_forget_password_link;
      TextView signinForgetPasswordLink = ViewBindings.findChildViewById(rootView, id);
      if (signinForgetPasswordLink == null) {
        break missingId;
      }

      id = R.id.signin_password_edit_text;
      LKFloatingEditText signinPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (signinPasswordEditText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new SigninEmailFragmentBinding((ConstraintLayout) rootView, bottomComposeView,
          brandIcon, captionPartner, partnerIcon, separatorIcon, signinEmailEditText,
          signinEmailErrorText, signinEmailLayout, signinEmailTitle, signinEmailUsersLayout,
          signinFirstFragmentUsersTitle, signinForgetPasswordLink, signinPasswordEditText);
    }
    // Example: if signin_email_title is absent but the eight views before it exist, id still
    // equals R.id.signin_email_title. getResourceName then yields a name ending in
    // ":id/signin_email_title", which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
