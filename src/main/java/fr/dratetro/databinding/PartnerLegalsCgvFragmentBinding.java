/*
 * Binds the partner_legals_cgv_fragment layout to typed fields: a ConstraintLayout with an
 * acceptance checkbox, description and content texts, an image, a title, a separator and an
 * LKButtonNew. bind looks up the seven children by ID in turn and builds the binding only if each
 * one is present; otherwise it throws, naming the first one missing.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for <code>R.layout.partner_legals_cgv_fragment</code> file. */
public final class PartnerLegalsCgvFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final CheckBox acceptCgvCheckBox;

  /**
   * Bound to the view with ID cgv_descritpion_text_view.
   */
  @NonNull
  public final TextView cgvDescriptionTextView;

  /**
   * Bound to the view with ID imageView.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final LKButtonNew nextButton;

  /**
   * Typed as a plain View, so a view of any class with ID separator is accepted without a cast.
   */
  @NonNull
  public final View separator;

  /**
   * Bound to the view with ID textView.
   */
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView title;

  private PartnerLegalsCgvFragmentBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull CheckBox acceptCgvCheckBox,
      @NonNull TextView cgvDescriptionTextView,
      @NonNull ImageView image,
      @NonNull LKButtonNew nextButton,
      @NonNull View separator,
      @NonNull TextView contentText,
      @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.acceptCgvCheckBox = acceptCgvCheckBox;
    this.cgvDescriptionTextView = cgvDescriptionTextView;
    this.image = image;
    this.nextButton = nextButton;
    this.separator = separator;
    this.contentText = contentText;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static PartnerLegalsCgvFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartnerLegalsCgvFragmentBinding inflate(
      @NonNull LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. Attachment, if requested, happens afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.partner_legals_cgv_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartnerLegalsCgvFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. A null result breaks out with id left at the failed ID, which
    // the code after the block reports.
    missingId: {
      id = R.id.accept_cgv_check_box;
      CheckBox acceptCgvCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (acceptCgvCheckBox == null) {
        break missingId;
      }

      id = R.id.cgv_descritpion_text_view;
      TextView cgvDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cgvDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.next_button;
      LKButtonNew nextButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.separator;
      // No cast here, because the field type is View.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView contentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so another root type throws a ClassCastException.
      return new PartnerLegalsCgvFragmentBinding((ConstraintLayout) rootView, acceptCgvCheckBox,
          cgvDescriptionTextView, image, nextButton, separator, contentText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
