/*
 * Binds the payment_card_selector_item layout, resolving six child views by id under the root and
 * storing them with the root in final fields. It serves both on its own, through inflate, and
 * nested, when PaymentOrderFragmentBinding.bind binds its include_card_item view with it, so that
 * view must match this layout.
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

public final class PaymentCardSelectorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and the next are filled from two distinct ids, card_date_expire_text_view and
   * card_date_expired_text_view, and bind requires both.
   */
  @NonNull
  public final LKTextViewNew cardDateExpireTextView;

  @NonNull
  public final LKTextViewNew cardDateExpiredTextView;

  @NonNull
  public final LKTextViewNew cardNameTextView;

  @NonNull
  public final LKTextViewNew cardNumberTextView;

  @NonNull
  public final RadioButton cardRadioButton;

  @NonNull
  public final LKTextViewNew cardTypeTextView;

  private PaymentCardSelectorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LKTextViewNew cardDateExpireTextView,
      @NonNull LKTextViewNew cardDateExpiredTextView, @NonNull LKTextViewNew cardNameTextView,
      @NonNull LKTextViewNew cardNumberTextView, @NonNull RadioButton cardRadioButton,
      @NonNull LKTextViewNew cardTypeTextView) {
    this.rootView = rootView;
    this.cardDateExpireTextView = cardDateExpireTextView;
    this.cardDateExpiredTextView = cardDateExpiredTextView;
    this.cardNameTextView = cardNameTextView;
    this.cardNumberTextView = cardNumberTextView;
    this.cardRadioButton = cardRadioButton;
    this.cardTypeTextView = cardTypeTextView;
  }

  /**
   * Delegates to getRoot, so both return the same ConstraintLayout, typed here as View.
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
  public static PaymentCardSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived LayoutParams and stays unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCardSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; it happens through addView below instead, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_card_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCardSelectorItemBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id in id.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so a break leaves id on the first view
      // found missing, in the order written.
      id = R.id.card_date_expire_text_view;
      LKTextViewNew cardDateExpireTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardDateExpireTextView == null) {
        break missingId;
      }

      id = R.id.card_date_expired_text_view;
      LKTextViewNew cardDateExpiredTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardDateExpiredTextView == null) {
        break missingId;
      }

      id = R.id.card_name_text_view;
      LKTextViewNew cardNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardNameTextView == null) {
        break missingId;
      }

      id = R.id.card_number_text_view;
      LKTextViewNew cardNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTextView == null) {
        break missingId;
      }

      // Shares the card_radio_button id with the header item layout; lookups are limited to this
      // rootView.
      id = R.id.card_radio_button;
      RadioButton cardRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (cardRadioButton == null) {
        break missingId;
      }

      id = R.id.card_type_text_view;
      LKTextViewNew cardTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeTextView == null) {
        break missingId;
      }

      // Also reached from PaymentOrderFragmentBinding.bind, whose included root must therefore be
      // a ConstraintLayout that holds all six views, or this cast or an earlier lookup throws.
      return new PaymentCardSelectorItemBinding((ConstraintLayout) rootView,
          cardDateExpireTextView, cardDateExpiredTextView, cardNameTextView, cardNumberTextView,
          cardRadioButton, cardTypeTextView);
    }
    // Resolves the id of the first missing view to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
