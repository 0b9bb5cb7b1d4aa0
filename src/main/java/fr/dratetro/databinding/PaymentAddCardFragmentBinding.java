/*
 * Holds typed references to the views of the payment_add_card_fragment layout, built either by
 * inflating that layout or by binding a root that is already inflated. Both inflate overloads end
 * in bind, which looks up twenty-one child views by id in a fixed order and passes them, with the
 * root cast to ConstraintLayout, to the private constructor. Every field is final and set only in
 * that constructor, so a binding stays tied to the one view tree it was built from, and a new
 * inflation needs a new binding. If any view is absent, bind throws rather than returning a
 * partial binding.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKFloatingEditText;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentAddCardFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot and a; bind fills it by casting the passed
   * view to ConstraintLayout, so a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id add_card_app_bar_layout, not from an id that matches the field
   * name.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LKButtonNew backButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LKFloatingEditText cardCvvEditText;

  /**
   * This field and the two after it are filled from ids spelled card_expiracy_date_editText,
   * card_expiracy_date_format and card_image_expiracy_date, so searches by field name will not
   * find them in the layout.
   */
  @NonNull
  public final LKFloatingEditText cardExpiryDateEditText;

  @NonNull
  public final LKTextViewNew cardExpiryDateFormat;

  @NonNull
  public final LKTextViewNew cardImageExpiryDate;

  @NonNull
  public final LKTextViewNew cardImageNumberValue;

  @NonNull
  public final LKTextViewNew cardNameDefaultTitle;

  @NonNull
  public final ConstraintLayout cardNameDefaultTitleLayout;

  @NonNull
  public final LKFloatingEditText cardNameValueEditText;

  @NonNull
  public final LKTextViewNew cardNumberTitle;

  @NonNull
  public final LKFloatingEditText cardNumberValueEditText;

  @NonNull
  public final LKTextViewNew cardSubtitleTextView;

  @NonNull
  public final LKTextViewNew cardTitleTextView;

  @NonNull
  public final ImageView cardTypeIcon;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout mainView;

  /**
   * Filled from the view with id textView3.
   */
  @NonNull
  public final LKTextViewNew infoText;

  @NonNull
  public final LKImageView toolbarLogo;

  @NonNull
  public final LKButtonNew validateButton;

  /**
   * Only bind calls this, and only after every lookup has returned non-null. Many parameters share
   * a type (seven LKTextViewNew, four LKFloatingEditText), so swapping two arguments in bind would
   * still compile but would put the wrong views into the fields.
   */
  private PaymentAddCardFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LKButtonNew backButton,
      @NonNull ConstraintLayout bottomLayout, @NonNull LKFloatingEditText cardCvvEditText,
      @NonNull LKFloatingEditText cardExpiryDateEditText,
      @NonNull LKTextViewNew cardExpiryDateFormat, @NonNull LKTextViewNew cardImageExpiryDate,
      @NonNull LKTextViewNew cardImageNumberValue, @NonNull LKTextViewNew cardNameDefaultTitle,
      @NonNull ConstraintLayout cardNameDefaultTitleLayout,
      @NonNull LKFloatingEditText cardNameValueEditText, @NonNull LKTextViewNew cardNumberTitle,
      @NonNull LKFloatingEditText cardNumberValueEditText,
      @NonNull LKTextViewNew cardSubtitleTextView, @NonNull LKTextViewNew cardTitleTextView,
      @NonNull ImageView cardTypeIcon, @NonNull CardView cardView,
      @NonNull ConstraintLayout mainView, @NonNull LKTextViewNew infoText,
      @NonNull LKImageView toolbarLogo, @NonNull LKButtonNew validateButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backButton = backButton;
    this.bottomLayout = bottomLayout;
    this.cardCvvEditText = cardCvvEditText;
    this.cardExpiryDateEditText = cardExpiryDateEditText;
    this.cardExpiryDateFormat = cardExpiryDateFormat;
    this.cardImageExpiryDate = cardImageExpiryDate;
    this.cardImageNumberValue = cardImageNumberValue;
    this.cardNameDefaultTitle = cardNameDefaultTitle;
    this.cardNameDefaultTitleLayout = cardNameDefaultTitleLayout;
    this.cardNameValueEditText = cardNameValueEditText;
    this.cardNumberTitle = cardNumberTitle;
    this.cardNumberValueEditText = cardNumberValueEditText;
    this.cardSubtitleTextView = cardSubtitleTextView;
    this.cardTitleTextView = cardTitleTextView;
    this.cardTypeIcon = cardTypeIcon;
    this.cardView = cardView;
    this.mainView = mainView;
    this.infoText = infoText;
    this.toolbarLogo = toolbarLogo;
    this.validateButton = validateButton;
  }

  /**
   * Satisfies ViewBinding by returning the same root that getRoot returns.
   */
  @NonNull
  public View a() {
    return getRoot();
  }

  /**
   * Returns the root with its concrete ConstraintLayout type; a returns the same object typed as
   * View.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent supplies LayoutParams for the root, and the root is not
   * added anywhere; the caller must add it to a container.
   */
  @NonNull
  public static PaymentAddCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentAddCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always with attach set to false, so the inflater can build LayoutParams
    // from parent without adding the view; attaching is done separately below.
    View root = inflater.inflate(R.layout.payment_add_card_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing, bind throws while root is already a
    // child of parent.
    return bind(root);
  }

  /**
   * Checks ids one at a time in the order below and stops at the first one that is missing. For
   * example, with both bottom_layout and validate_button absent, only bottom_layout is reported,
   * because it is checked first.
   */
  @NonNull
  public static PaymentAddCardFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id in id.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at any break it holds the id of the lookup that
      // just failed.
      id = R.id.add_card_app_bar_layout;
      // findChildViewById searches under rootView, and its result is cast to the declared type of
      // the local, so a view with the right id but the wrong class fails here with a
      // ClassCastException rather than a null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back_button;
      LKButtonNew backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.card_card_cvv_editText;
      LKFloatingEditText cardCvvEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardCvvEditText == null) {
        break missingId;
      }

      id = R.id.card_expiracy_date_editText;
      LKFloatingEditText cardExpiryDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardExpiryDateEditText == null) {
        break missingId;
      }

      id = R.id.card_expiracy_date_format;
      LKTextViewNew cardExpiryDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (cardExpiryDateFormat == null) {
        break missingId;
      }

      id = R.id.card_image_expiracy_date;
      LKTextViewNew cardImageExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (cardImageExpiryDate == null) {
        break missingId;
      }

      id = R.id.card_image_number_value;
      LKTextViewNew cardImageNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (cardImageNumberValue == null) {
        break missingId;
      }

      id = R.id.card_name_default_title;
      LKTextViewNew cardNameDefaultTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardNameDefaultTitle == null) {
        break missingId;
      }

      id = R.id.card_name_default_title_layout;
      ConstraintLayout cardNameDefaultTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNameDefaultTitleLayout == null) {
        break missingId;
      }

      id = R.id.card_name_value_editText;
      LKFloatingEditText cardNameValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardNameValueEditText == null) {
        break missingId;
      }

      id = R.id.card_number_title;
      LKTextViewNew cardNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTitle == null) {
        break missingId;
      }

      id = R.id.card_number_value_editText;
      LKFloatingEditText cardNumberValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberValueEditText == null) {
        break missingId;
      }

      id = R.id.card_subtitle_text_view;
      LKTextViewNew cardSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.card_title_text_view;
      LKTextViewNew cardTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleTextView == null) {
        break missingId;
      }

      id = R.id.card_type_icon;
      ImageView cardTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeIcon == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.main_view;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.textView3;
      LKTextViewNew infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      LKImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.validate_button;
      LKButtonNew validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null; the root cast happens only
      // after every child was found.
      return new PaymentAddCardFragmentBinding((ConstraintLayout) rootView, appBar, backButton,
          bottomLayout, cardCvvEditText, cardExpiryDateEditText, cardExpiryDateFormat,
          cardImageExpiryDate, cardImageNumberValue, cardNameDefaultTitle,
          cardNameDefaultTitleLayout, cardNameValueEditText, cardNumberTitle,
          cardNumberValueEditText, cardSubtitleTextView, cardTitleTextView, cardTypeIcon, cardView,
          mainView, infoText, toolbarLogo, validateButton);
    }
    // Turns the numeric id of the first missing view into its resource name, in package:type/entry
    // form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so a caller that wants to catch this case
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
