/*
 * Gives typed access to the views of the activity_public_device_password layout under a
 * ConstraintLayout root: a rounded avatar image, a close ImageView, an LKFloatingEditText, email
 * and title texts, a header ConstraintLayout, a login button and a plain View separator. inflate
 * produces the view tree and passes it to bind. bind resolves the eight children one by one and
 * builds the holder only after all are found; otherwise it throws a NullPointerException naming
 * the first absent ID.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKFloatingEditText;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.imageView.LKRoundedImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityPublicDevicePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LKRoundedImageView avatarImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LKFloatingEditText editText;

  @NonNull
  public final LKTextViewNew emailText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LKButtonNew loginButton;

  /**
   * Kept as a bare View, so bind accepts any view class under its ID without a cast that could
   * fail.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final LKTextViewNew titleText;

  private ActivityPublicDevicePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LKRoundedImageView avatarImage, @NonNull ImageView closeButton,
      @NonNull LKFloatingEditText editText, @NonNull LKTextViewNew emailText,
      @NonNull ConstraintLayout headerLayout, @NonNull LKButtonNew loginButton,
      @NonNull View separator, @NonNull LKTextViewNew titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.closeButton = closeButton;
    this.editText = editText;
    this.emailText = emailText;
    this.headerLayout = headerLayout;
    this.loginButton = loginButton;
    this.separator = separator;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublicDevicePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicDevicePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only for layout params; the addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.activity_public_device_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicDevicePasswordBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so whatever it holds at a break is the view that was
    // not found.
    int id;
    // A missing view breaks out with its ID for the error message.
    missingId: {
      id = R.id.public_device_password_avatar_image;
      LKRoundedImageView avatarImage = (LKRoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.public_device_password_close_button;
      // closeButton is typed as ImageView; a view of an unrelated class under this ID makes the
      // cast throw ClassCastException instead of reaching the missing-ID message.
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.public_device_password_edit_text;
      LKFloatingEditText editText = (LKFloatingEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.public_device_password_email_text;
      LKTextViewNew emailText = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.public_device_password_header_layout;
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.public_device_password_login_button;
      LKButtonNew loginButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.public_device_password_separator;
      // No cast here: any view with this ID passes, so only an absent view fails this check.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.public_device_password_title_text;
      LKTextViewNew titleText = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups, so a missing child is reported before a
      // root of the wrong type is noticed.
      return new ActivityPublicDevicePasswordBinding((ConstraintLayout) rootView, avatarImage,
          closeButton, editText, emailText, headerLayout, loginButton, separator, titleText);
    }
    // For example, if only the login button is absent, the first five lookups succeed, id stays at
    // R.id.public_device_password_login_button, and the message ends with that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
