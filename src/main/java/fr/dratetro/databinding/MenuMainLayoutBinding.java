/*
 * Wraps the inflated menu_main_layout tree in one object holding typed, non-null references to its
 * root frame and eighteen named descendants: the avatar, email and credits views, the settings and
 * partner areas, the unlimited-offer block, the entries and user layouts and the disconnect
 * button. Callers either inflate the layout through one of the two inflate overloads, which both
 * end in bind, or call bind directly on a tree inflated elsewhere. bind resolves each child by
 * resource id in a fixed order and builds the object only when every lookup succeeds. Otherwise it
 * reports the first id that was not found.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MenuMainLayoutBinding implements ViewBinding {
  /**
   * The inflated layout's top-level view. getRoot and getRootLayout both return this object.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * Same object as root. bind casts the root view itself here rather than looking up a child, so
   * changes made through either field affect one frame.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final TextView creditsTextView;

  @NonNull
  public final Button disconnectButton;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final LinearLayout entriesLayout;

  @NonNull
  public final TextView partnerTitle;

  @NonNull
  public final RelativeLayout settingsLayout;

  @NonNull
  public final RelativeLayout settingsTextLayout;

  /**
   * Kept as a plain View because bind does not cast it, so any view class under this id is
   * accepted. Every other child lookup is cast and throws ClassCastException on a class mismatch.
   */
  @NonNull
  public final View settingsTitle;

  @NonNull
  public final LinearLayout ssoPartnerLayout;

  @NonNull
  public final LKImageView ssoPartnerLogo;

  @NonNull
  public final Button unlimitedOfferButton;

  @NonNull
  public final TextView unlimitedOfferDesc;

  @NonNull
  public final LinearLayout unlimitedOfferLayout;

  @NonNull
  public final ProgressBar unlimitedOfferProgressBar;

  @NonNull
  public final TextView unlimitedOfferTitle;

  @NonNull
  public final LinearLayout userLayout;

  /**
   * Private, so instances come only from bind, which passes each argument only after finding it
   * non-null in the same tree.
   */
  private MenuMainLayoutBinding(@NonNull FrameLayout root, @NonNull FrameLayout contentFrame,
      @NonNull ImageView avatarImageView, @NonNull RelativeLayout avatarLayout,
      @NonNull TextView creditsTextView, @NonNull Button disconnectButton,
      @NonNull TextView emailTextView, @NonNull LinearLayout entriesLayout,
      @NonNull TextView partnerTitle, @NonNull RelativeLayout settingsLayout,
      @NonNull RelativeLayout settingsTextLayout, @NonNull View settingsTitle,
      @NonNull LinearLayout ssoPartnerLayout, @NonNull LKImageView ssoPartnerLogo,
      @NonNull Button unlimitedOfferButton, @NonNull TextView unlimitedOfferDesc,
      @NonNull LinearLayout unlimitedOfferLayout,
      @NonNull ProgressBar unlimitedOfferProgressBar, @NonNull TextView unlimitedOfferTitle,
      @NonNull LinearLayout userLayout) {
    this.root = root;
    this.contentFrame = contentFrame;
    this.avatarImageView = avatarImageView;
    this.avatarLayout = avatarLayout;
    this.creditsTextView = creditsTextView;
    this.disconnectButton = disconnectButton;
    this.emailTextView = emailTextView;
    this.entriesLayout = entriesLayout;
    this.partnerTitle = partnerTitle;
    this.settingsLayout = settingsLayout;
    this.settingsTextLayout = settingsTextLayout;
    this.settingsTitle = settingsTitle;
    this.ssoPartnerLayout = ssoPartnerLayout;
    this.ssoPartnerLogo = ssoPartnerLogo;
    this.unlimitedOfferButton = unlimitedOfferButton;
    this.unlimitedOfferDesc = unlimitedOfferDesc;
    this.unlimitedOfferLayout = unlimitedOfferLayout;
    this.unlimitedOfferProgressBar = unlimitedOfferProgressBar;
    this.unlimitedOfferTitle = unlimitedOfferTitle;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Satisfies ViewBinding with the general View type. getRootLayout returns the same object
    // typed as FrameLayout.
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return root;
  }

  @NonNull
  public static MenuMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
    // from the parent, and leaves attachment to the next step. If attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.menu_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static MenuMainLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break, it names the view that was missing.
    int id;
    // Labelled block: any break skips the constructor call and falls through to the error path
    // below. As a result, when several ids are absent, the first one in this order is the one
    // reported.
    missingId: {
      // The root serves as its own child field. A root that is not a FrameLayout throws
      // ClassCastException here, before any lookup.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.menu_avatar_imageview;
      // findChildViewById searches below rootView and returns null when no descendant carries the
      // id. The cast throws ClassCastException if the view under that id has a different class.
      ImageView avatarImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.menu_avatar_layout;
      RelativeLayout avatarLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.menu_credits_textview;
      TextView creditsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (creditsTextView == null) {
        break missingId;
      }

      id = R.id.menu_disconnect_button;
      Button disconnectButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) {
        break missingId;
      }

      id = R.id.menu_email_textview;
      TextView emailTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.menu_entries_layout;
      LinearLayout entriesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (entriesLayout == null) {
        break missingId;
      }

      id = R.id.menu_partner_title;
      TextView partnerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partnerTitle == null) {
        break missingId;
      }

      id = R.id.menu_settings_layout;
      RelativeLayout settingsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.menu_settings_text_layout;
      RelativeLayout settingsTextLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsTextLayout == null) {
        break missingId;
      }

      id = R.id.menu_settings_title;
      View settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.menu_sso_partner_layout;
      LinearLayout ssoPartnerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ssoPartnerLayout == null) {
        break missingId;
      }

      id = R.id.menu_sso_partner_logo;
      LKImageView ssoPartnerLogo = (LKImageView) ViewBindings.findChildViewById(rootView, id);
      if (ssoPartnerLogo == null) {
        break missingId;
      }

      id = R.id.menu_unlimited_offer_button;
      Button unlimitedOfferButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (unlimitedOfferButton == null) {
        break missingId;
      }

      id = R.id.menu_unlimited_offer_desc;
      TextView unlimitedOfferDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unlimitedOfferDesc == null) {
        break missingId;
      }

      id = R.id.menu_unlimited_offer_layout;
      LinearLayout unlimitedOfferLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (unlimitedOfferLayout == null) {
        break missingId;
      }

      id = R.id.menu_unlimited_offer_progressbar;
      ProgressBar unlimitedOfferProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (unlimitedOfferProgressBar == null) {
        break missingId;
      }

      id = R.id.menu_unlimited_offer_title;
      TextView unlimitedOfferTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unlimitedOfferTitle == null) {
        break missingId;
      }

      id = R.id.menu_user_layout;
      LinearLayout userLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null views.
      return new MenuMainLayoutBinding((FrameLayout) rootView, contentFrame, avatarImageView,
          avatarLayout, creditsTextView, disconnectButton, emailTextView, entriesLayout,
          partnerTitle, settingsLayout, settingsTextLayout, settingsTitle, ssoPartnerLayout,
          ssoPartnerLogo, unlimitedOfferButton, unlimitedOfferDesc, unlimitedOfferLayout,
          unlimitedOfferProgressBar, unlimitedOfferTitle, userLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for example, a failed
    // menu_user_layout lookup yields a name ending in id/menu_user_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned. The exception message carries the resolved name instead of
    // the raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
