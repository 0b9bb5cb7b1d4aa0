/*
 * Holds typed references into the activity_public_device_first_screen layout under a
 * ConstraintLayout root: three LKButtonNew buttons, two description texts, three ImageViews, a
 * LinearLayout and a loading ConstraintLayout. inflate builds the tree and always hands it to
 * bind, and bind can also be called on a tree inflated elsewhere. bind walks ten child lookups in
 * a fixed order and stops at the first one that fails, so the holder is either complete or never
 * built.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityPublicDeviceFirstScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LKButtonNew adminButton;

  /**
   * Not a separate child: bind fills this with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LKTextViewNew description2Text;

  @NonNull
  public final LKTextViewNew descriptionText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout firstScreenLayout;

  @NonNull
  public final ImageView loadingImageView;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LKButtonNew resumeSessionButton;

  @NonNull
  public final LKButtonNew startSessionButton;

  /**
   * Private, so instances come only from bind, which passes every view non-null.
   */
  private ActivityPublicDeviceFirstScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LKButtonNew adminButton, @NonNull ConstraintLayout rootLayout,
      @NonNull LKTextViewNew description2Text, @NonNull LKTextViewNew descriptionText,
      @NonNull ImageView image, @NonNull LinearLayout firstScreenLayout,
      @NonNull ImageView loadingImageView, @NonNull ConstraintLayout loadingLayout,
      @NonNull ImageView logo, @NonNull LKButtonNew resumeSessionButton,
      @NonNull LKButtonNew startSessionButton) {
    this.rootView = rootView;
    this.adminButton = adminButton;
    this.rootLayout = rootLayout;
    this.description2Text = description2Text;
    this.descriptionText = descriptionText;
    this.image = image;
    this.firstScreenLayout = firstScreenLayout;
    this.loadingImageView = loadingImageView;
    this.loadingLayout = loadingLayout;
    this.logo = logo;
    this.resumeSessionButton = resumeSessionButton;
    this.startSessionButton = startSessionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublicDeviceFirstScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicDeviceFirstScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater reads layout params from parent when one is given but does not attach the root;
    // the explicit addView does that.
    View root = inflater.inflate(R.layout.activity_public_device_first_screen, parent, false);
    // A true attachToParent with a null parent fails on addView, so callers must pass a parent in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicDeviceFirstScreenBinding bind(@NonNull View rootView) {
    // Holds the ID being searched; each step overwrites it before its lookup, so after a break it
    // names the view that failed.
    int id;
    // A missing view breaks out with its ID for the error message.
    missingId: {
      id = R.id.public_device_first_screen_admin_button;
      // If a view with this ID exists but is not an LKButtonNew, the cast throws
      // ClassCastException instead of taking the missing-ID path.
      LKButtonNew adminButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
      if (adminButton == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it never triggers the missing-ID path. The
      // cast still requires a ConstraintLayout root, and because it follows the admin lookup, a
      // missing admin button is reported before a wrong root type is detected.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Order matters only for the message: if both description texts were missing, this ID is
      // reported, because it is checked before the other one.
      id = R.id.public_device_first_screen_desc_2_text;
      LKTextViewNew description2Text = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (description2Text == null) {
        break missingId;
      }

      id = R.id.public_device_first_screen_desc_text;
      LKTextViewNew descriptionText = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.public_device_first_screen_image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.public_device_first_screen_layout;
      LinearLayout firstScreenLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstScreenLayout == null) {
        break missingId;
      }

      id = R.id.public_device_first_screen_loading_image_view;
      ImageView loadingImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadingImageView == null) {
        break missingId;
      }

      id = R.id.public_device_first_screen_loading_layout;
      ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.public_device_first_screen_logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.public_device_first_screen_resume_session_button;
      LKButtonNew resumeSessionButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
      if (resumeSessionButton == null) {
        break missingId;
      }

      id = R.id.public_device_first_screen_start_session_button;
      LKButtonNew startSessionButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
      if (startSessionButton == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; three parameters are
      // LKButtonNew and three are ImageView, so swapping two of the same type would compile but
      // bind the wrong views.
      return new ActivityPublicDeviceFirstScreenBinding((ConstraintLayout) rootView, adminButton,
          rootLayout, description2Text, descriptionText, image, firstScreenLayout, loadingImageView,
          loadingLayout, logo, resumeSessionButton, startSessionButton);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
