/*
 * Wraps the drawer menu layout in typed references. bind looks up 22 required children by id into
 * an array, following the order of its id table. The private constructor then casts each array
 * slot to its field's type. The root is exposed twice: as rootView through getRoot, and as
 * linearlayout. inflate can attach the new view to the given parent before binding it, and bind
 * throws a NullPointerException that names the first id it cannot find.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.views.imageView.LKImageView;

/**
 * Binds R.layout.menu_lk_root, the older root screen's drawer menu (LKRootActivity). Its root is the drawer's
 * LinearLayout, {@link #linearlayout}, which the activity closes the drawer on.
 */
public final class MenuLkRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearlayout;
  @NonNull
  public final LinearLayout menuHeaderLayout;
  @NonNull
  public final ImageView actionMyProfileButton;
  @NonNull
  public final ImageView connectionStatusImageView;
  @NonNull
  public final TextView headUnlimitedTextView;
  @NonNull
  public final LinearLayout menuConnectionLayout;
  @NonNull
  public final TextView welcomeTitle;
  @NonNull
  public final TextView labelWelcomeTextView;
  @NonNull
  public final Button loginButton;
  @NonNull
  public final Button registerButton;
  @NonNull
  public final LinearLayout menuUserLayout;
  @NonNull
  public final Button nameButton;
  @NonNull
  public final LinearLayout menuSsoPartnerLayout;
  @NonNull
  public final LKImageView ssoPartnerLogo;
  @NonNull
  public final TextView labelPartnerOfferTitle;
  @NonNull
  public final TextView offerTitleTextView;
  @NonNull
  public final TextView offerDescriptionTextView;
  @NonNull
  public final Button actionCtaButton;
  @NonNull
  public final ProgressBar offerLoadingView;
  @NonNull
  public final Button freeOfferButton;
  @NonNull
  public final LinearLayout settingsButton;
  @NonNull
  public final TextView settingsLabel;
  @NonNull
  public final Button menuDisconnectButton;

  /**
   * views must match bind's id table slot by slot: views[0] is menu_header_layout and views[21] is
   * menu_disconnect_button. Reordering one without the other casts a view to the wrong field type,
   * or binds a field to the wrong view of the same type.
   */
  private MenuLkRootBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    // linearlayout and rootView are the same object.
    this.linearlayout = rootView;
    this.menuHeaderLayout = (LinearLayout) views[0];
    this.actionMyProfileButton = (ImageView) views[1];
    this.connectionStatusImageView = (ImageView) views[2];
    this.headUnlimitedTextView = (TextView) views[3];
    this.menuConnectionLayout = (LinearLayout) views[4];
    this.welcomeTitle = (TextView) views[5];
    this.labelWelcomeTextView = (TextView) views[6];
    this.loginButton = (Button) views[7];
    this.registerButton = (Button) views[8];
    this.menuUserLayout = (LinearLayout) views[9];
    this.nameButton = (Button) views[10];
    this.menuSsoPartnerLayout = (LinearLayout) views[11];
    this.ssoPartnerLogo = (LKImageView) views[12];
    this.labelPartnerOfferTitle = (TextView) views[13];
    this.offerTitleTextView = (TextView) views[14];
    this.offerDescriptionTextView = (TextView) views[15];
    this.actionCtaButton = (Button) views[16];
    this.offerLoadingView = (ProgressBar) views[17];
    this.freeOfferButton = (Button) views[18];
    this.settingsButton = (LinearLayout) views[19];
    this.settingsLabel = (TextView) views[20];
    this.menuDisconnectButton = (Button) views[21];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuLkRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false and added by hand afterwards. Attaching during inflate
    // would return the parent, not the menu's own root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.menu_lk_root, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuLkRootBinding bind(@NonNull View rootView) {
    // Each lookup searches the views below rootView, not rootView itself.
    int[] ids = {
        R.id.menu_header_layout,
        R.id.action_my_profile_button,
        R.id.connection_status_image_view,
        R.id.head_unlimited_text_view,
        R.id.menu_connection_layout,
        R.id.welcome_title,
        R.id.label_welcome_text_view,
        R.id.login_button,
        R.id.register_button,
        R.id.menu_user_layout,
        R.id.name_button,
        R.id.menu_sso_partner_layout,
        R.id.sso_partner_logo,
        R.id.label_partner_offer_title,
        R.id.offer_title_text_view,
        R.id.offer_description_text_view,
        R.id.action_cta_button,
        R.id.offer_loading_view,
        R.id.free_offer_button,
        R.id.settings_button,
        R.id.settings_label,
        R.id.menu_disconnect_button,
    };
    View[] views = new View[ids.length];
    // The loop stops at the first id not found, so the message names that id even when later ids
    // are missing too.
    for (int k = 0; k < ids.length; k++) {
      views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
      if (views[k] == null) {
        String missingId = rootView.getResources().getResourceName(ids[k]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The cast requires the menu layout's root to be a LinearLayout; any other root type throws a
    // ClassCastException.
    return new MenuLkRootBinding((LinearLayout) rootView, views);
  }
}
