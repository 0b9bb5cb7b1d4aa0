/*
 * View binding for the activity_partner_popin_email layout: one final field per required child
 * view under a RelativeLayout root, all filled once by bind. inflate always inflates without
 * attaching, adds the root to parent itself when asked, then calls bind. bind looks up the twelve
 * children one by one in a fixed order and throws NullPointerException naming the first id it
 * cannot find.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextView;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPartnerPopinEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox acceptCgvCheckBox;

  @NonNull
  public final LKTextViewNew cguTextView;

  @NonNull
  public final LKTextViewNew descriptionTextView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final LinearLayout emailEditTextLayout;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final LKTextViewNew emailTitleTextView;

  /**
   * Typed as LKTextView while the other labels are LKTextViewNew; the cast in bind requires the
   * layout to use that class.
   */
  @NonNull
  public final LKTextView invalidEmailTitleTextView;

  @NonNull
  public final RelativeLayout separatorLayout;

  @NonNull
  public final LKTextViewNew subtitleTextView;

  @NonNull
  public final LKTextViewNew titleTextView;

  @NonNull
  public final LKButtonNew validateButton;

  private ActivityPartnerPopinEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox acceptCgvCheckBox, @NonNull LKTextViewNew cguTextView,
      @NonNull LKTextViewNew descriptionTextView, @NonNull EditText emailEditText,
      @NonNull LinearLayout emailEditTextLayout, @NonNull RelativeLayout emailLayout,
      @NonNull LKTextViewNew emailTitleTextView, @NonNull LKTextView invalidEmailTitleTextView,
      @NonNull RelativeLayout separatorLayout, @NonNull LKTextViewNew subtitleTextView,
      @NonNull LKTextViewNew titleTextView, @NonNull LKButtonNew validateButton) {
    this.rootView = rootView;
    this.acceptCgvCheckBox = acceptCgvCheckBox;
    this.cguTextView = cguTextView;
    this.descriptionTextView = descriptionTextView;
    this.emailEditText = emailEditText;
    this.emailEditTextLayout = emailEditTextLayout;
    this.emailLayout = emailLayout;
    this.emailTitleTextView = emailTitleTextView;
    this.invalidEmailTitleTextView = invalidEmailTitleTextView;
    this.separatorLayout = separatorLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.validateButton = validateButton;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerPopinEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerPopinEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view separately means bind always receives the
    // layout's own root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_partner_popin_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerPopinEmailBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, and id is overwritten before each lookup. If both email_layout
    // and validate_button are missing, the exception names email_layout because it is checked
    // first.
    missingId: {
      id = R.id.accept_cgv_check_box;
      CheckBox acceptCgvCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (acceptCgvCheckBox == null) {
        break missingId;
      }

      id = R.id.cgu_text_view;
      LKTextViewNew cguTextView = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (cguTextView == null) {
        break missingId;
      }

      // The field descriptionTextView is filled from the id descritpion_text_view. A search by one
      // name will not find the other.
      id = R.id.descritpion_text_view;
      LKTextViewNew descriptionTextView = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.email_editText;
      EditText emailEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_editText_layout;
      LinearLayout emailEditTextLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailEditTextLayout == null) {
        break missingId;
      }

      id = R.id.email_layout;
      RelativeLayout emailLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.email_title_textview;
      LKTextViewNew emailTitleTextView = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (emailTitleTextView == null) {
        break missingId;
      }

      id = R.id.invalid_email_title_textview;
      // A view with this id but a different class would throw ClassCastException here instead of
      // the missing-view error.
      LKTextView invalidEmailTitleTextView = (LKTextView) ViewBindings.findChildViewById(rootView, id);
      if (invalidEmailTitleTextView == null) {
        break missingId;
      }

      id = R.id.separator_layout;
      RelativeLayout separatorLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (separatorLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      LKTextViewNew subtitleTextView = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      LKTextViewNew titleTextView = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.validate_button;
      LKButtonNew validateButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root itself must be a RelativeLayout
      // for the cast to hold.
      return new ActivityPartnerPopinEmailBinding((RelativeLayout) rootView, acceptCgvCheckBox,
          cguTextView, descriptionTextView, emailEditText, emailEditTextLayout, emailLayout,
          emailTitleTextView, invalidEmailTitleTextView, separatorLayout, subtitleTextView,
          titleTextView, validateButton);
    }
    // id still holds the failed lookup, so the message names exactly the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
