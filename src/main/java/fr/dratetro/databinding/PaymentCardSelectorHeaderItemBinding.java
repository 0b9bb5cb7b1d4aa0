/*
 * Binds the payment_card_selector_header_item layout: inflate inflates it and hands the root to
 * bind, which resolves seven child views by id and fails on the first one that is missing. The
 * private constructor sets every field once, so each inflated header needs its own binding.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentCardSelectorHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final LKTextViewNew cardDateExpireTitleTextView;

  @NonNull
  public final LKTextViewNew cardHolderTitleTextView;

  @NonNull
  public final LKTextViewNew cardNumberTextView;

  @NonNull
  public final RadioButton cardRadioButton;

  @NonNull
  public final LKTextViewNew cardTypeTitleTextView;

  /**
   * Typed as plain View, so bind accepts a view of any class with id divider_one.
   */
  @NonNull
  public final View dividerOne;

  /**
   * Four parameters are LKTextViewNew, so swapping two of them in bind would compile and still
   * bind the wrong views; the order here must match the call in bind.
   */
  private PaymentCardSelectorHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bodyLayout, @NonNull LKTextViewNew cardDateExpireTitleTextView,
      @NonNull LKTextViewNew cardHolderTitleTextView, @NonNull LKTextViewNew cardNumberTextView,
      @NonNull RadioButton cardRadioButton, @NonNull LKTextViewNew cardTypeTitleTextView,
      @NonNull View dividerOne) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.cardDateExpireTitleTextView = cardDateExpireTitleTextView;
    this.cardHolderTitleTextView = cardHolderTitleTextView;
    this.cardNumberTextView = cardNumberTextView;
    this.cardRadioButton = cardRadioButton;
    this.cardTypeTitleTextView = cardTypeTitleTextView;
    this.dividerOne = dividerOne;
  }

  /**
   * Returns the same root as getRoot, to satisfy ViewBinding.
   */
  @NonNull
  public View a() {
    return getRoot();
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCardSelectorHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCardSelectorHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams, and attach stays false. addView below attaches
    // the view when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_card_selector_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCardSelectorHeaderItemBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id in id.
    int id;
    missingId: {
      // Lookups run in the order below and id always holds the one being tried, so the exception
      // names the first missing view in this order.
      id = R.id.body_layout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.card_date_expire_title_text_view;
      LKTextViewNew cardDateExpireTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardDateExpireTitleTextView == null) {
        break missingId;
      }

      id = R.id.card_holder_title_text_view;
      LKTextViewNew cardHolderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderTitleTextView == null) {
        break missingId;
      }

      id = R.id.card_number_text_view;
      LKTextViewNew cardNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTextView == null) {
        break missingId;
      }

      // card_radio_button is also used in the card selector item layout; each lookup searches only
      // under its own rootView, so the two layouts do not collide.
      id = R.id.card_radio_button;
      RadioButton cardRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (cardRadioButton == null) {
        break missingId;
      }

      id = R.id.card_type_title_text_view;
      LKTextViewNew cardTypeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeTitleTextView == null) {
        break missingId;
      }

      id = R.id.divider_one;
      // No type check applies here beyond View, unlike the lookups above.
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException after all
      // seven children were found.
      return new PaymentCardSelectorHeaderItemBinding((ConstraintLayout) rootView, bodyLayout,
          cardDateExpireTitleTextView, cardHolderTitleTextView, cardNumberTextView, cardRadioButton,
          cardTypeTitleTextView, dividerOne);
    }
    // Converts the failing id into its package:type/entry resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
