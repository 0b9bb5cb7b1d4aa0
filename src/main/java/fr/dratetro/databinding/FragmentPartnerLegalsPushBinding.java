/*
 * Wraps the fragment_partner_legals_push layout, whose root is a ScrollView, and exposes nine
 * required children as final fields: three images, four text views, a custom floating edit text
 * and a custom button. inflate builds the tree and hands the root to bind. bind looks each child
 * up in a fixed order and builds the holder only when all nine exist; otherwise it throws
 * NullPointerException naming the first absent id. Every field is final and set once, so each
 * keeps pointing at the same view for the holder's life.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKFloatingEditText;

public final class FragmentPartnerLegalsPushBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it as a ScrollView so they need
   * no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final TextView legalsPushButtonSkip;

  @NonNull
  public final LKFloatingEditText pushEmailEditText;

  @NonNull
  public final TextView pushImageSubtitle;

  @NonNull
  public final TextView pushTextDetails;

  @NonNull
  public final TextView title;

  @NonNull
  public final LKButtonNew validateButton;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentPartnerLegalsPushBinding(@NonNull ScrollView rootView,
      @NonNull ImageView closeImage, @NonNull ImageView imageView, @NonNull ImageView thirdImage,
      @NonNull TextView legalsPushButtonSkip, @NonNull LKFloatingEditText pushEmailEditText,
      @NonNull TextView pushImageSubtitle, @NonNull TextView pushTextDetails,
      @NonNull TextView title, @NonNull LKButtonNew validateButton) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.imageView = imageView;
    this.thirdImage = thirdImage;
    this.legalsPushButtonSkip = legalsPushButtonSkip;
    this.pushEmailEditText = pushEmailEditText;
    this.pushImageSubtitle = pushImageSubtitle;
    this.pushTextDetails = pushTextDetails;
    this.title = title;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerLegalsPushBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnerLegalsPushBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params during inflation. Adding the
    // view is left to the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_partner_legals_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerLegalsPushBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if several views are absent the exception names the
      // first one met. For example, with image_close and title both missing, only image_close is
      // reported.
      id = R.id.image_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.legals_push_button_skip;
      TextView legalsPushButtonSkip = ViewBindings.findChildViewById(rootView, id);
      if (legalsPushButtonSkip == null) {
        break missingId;
      }

      id = R.id.push_email_edit_text;
      LKFloatingEditText pushEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (pushEmailEditText == null) {
        break missingId;
      }

      id = R.id.push_image_subtitle;
      TextView pushImageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (pushImageSubtitle == null) {
        break missingId;
      }

      id = R.id.push_text_details;
      TextView pushTextDetails = ViewBindings.findChildViewById(rootView, id);
      if (pushTextDetails == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.validate_button;
      LKButtonNew validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // The ScrollView cast runs last. A root of another type therefore throws ClassCastException
      // only after all nine children were found.
      return new FragmentPartnerLegalsPushBinding((ScrollView) rootView, closeImage, imageView,
          thirdImage, legalsPushButtonSkip, pushEmailEditText, pushImageSubtitle, pushTextDetails,
          title, validateButton);
    }
    // Reached only by a break, so id still holds the failed lookup. For example, if the first
    // seven lookups succeed and title is null, id is R.id.title. getResourceName turns that into
    // its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
