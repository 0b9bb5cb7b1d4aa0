/*
 * Binds the payment_order_fragment layout, whether it is inflated here or passed to bind. bind
 * looks up the top-level views by id in the order written, and for include_card_item it builds a
 * nested PaymentCardSelectorItemBinding from the included view, so the card row's views are
 * reached through includeCardItem. All references go into final fields in the private constructor,
 * tying the binding to one view tree. A missing top-level view throws from this bind, while a
 * missing view inside the include throws from the nested bind.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentOrderFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from id add_card_app_bar_layout, the same id PaymentAddCardFragmentBinding uses for its
   * app bar.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LKButtonNew backButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LKTextViewNew cardSubtitleTextView;

  @NonNull
  public final LKTextViewNew cardTitleTextView;

  @NonNull
  public final ConstraintLayout constraintLayoutOfferTrial;

  @NonNull
  public final ConstraintLayout constraintLayoutSectionTwoInfo;

  /**
   * The three dividers are typed as plain View, so their lookups accept any view class with those
   * ids.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerTwo;

  /**
   * Holds a nested binding, not a View; its getRoot returns the view found under
   * include_card_item, and its fields give that row's six views.
   */
  @NonNull
  public final PaymentCardSelectorItemBinding includeCardItem;

  @NonNull
  public final AppCompatCheckBox subscriptionTermsCheckbox;

  @NonNull
  public final ConstraintLayout subscriptionTermsLayout;

  @NonNull
  public final LKTextViewNew subscriptionTermsTitle;

  @NonNull
  public final LKTextViewNew textViewItemTrialSubtitle;

  @NonNull
  public final LKTextViewNew textViewOfferHeaderTitle;

  @NonNull
  public final LKTextViewNew textViewOfferItemTrialTitle;

  @NonNull
  public final LKTextViewNew textViewSectionTwoPrice;

  @NonNull
  public final LKTextViewNew textViewSectionTwoSubtitle;

  @NonNull
  public final LKTextViewNew textViewSectionTwoTitle;

  @NonNull
  public final LKTextViewNew textViewTips;

  @NonNull
  public final LKTextViewNew textViewTrialPrice;

  @NonNull
  public final LKImageView toolbarLogo;

  @NonNull
  public final LKButtonNew validateButton;

  /**
   * Twelve parameters are LKTextViewNew and five are ConstraintLayout or View, so the order here
   * must match the call in bind exactly; a swap would compile and bind the wrong views.
   */
  private PaymentOrderFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LKButtonNew backButton,
      @NonNull ConstraintLayout bottomLayout, @NonNull LKTextViewNew cardSubtitleTextView,
      @NonNull LKTextViewNew cardTitleTextView,
      @NonNull ConstraintLayout constraintLayoutOfferTrial,
      @NonNull ConstraintLayout constraintLayoutSectionTwoInfo, @NonNull View dividerOne,
      @NonNull View dividerThree, @NonNull View dividerTwo,
      @NonNull PaymentCardSelectorItemBinding includeCardItem,
      @NonNull AppCompatCheckBox subscriptionTermsCheckbox,
      @NonNull ConstraintLayout subscriptionTermsLayout,
      @NonNull LKTextViewNew subscriptionTermsTitle,
      @NonNull LKTextViewNew textViewItemTrialSubtitle,
      @NonNull LKTextViewNew textViewOfferHeaderTitle,
      @NonNull LKTextViewNew textViewOfferItemTrialTitle,
      @NonNull LKTextViewNew textViewSectionTwoPrice,
      @NonNull LKTextViewNew textViewSectionTwoSubtitle,
      @NonNull LKTextViewNew textViewSectionTwoTitle, @NonNull LKTextViewNew textViewTips,
      @NonNull LKTextViewNew textViewTrialPrice, @NonNull LKImageView toolbarLogo,
      @NonNull LKButtonNew validateButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backButton = backButton;
    this.bottomLayout = bottomLayout;
    this.cardSubtitleTextView = cardSubtitleTextView;
    this.cardTitleTextView = cardTitleTextView;
    this.constraintLayoutOfferTrial = constraintLayoutOfferTrial;
    this.constraintLayoutSectionTwoInfo = constraintLayoutSectionTwoInfo;
    this.dividerOne = dividerOne;
    this.dividerThree = dividerThree;
    this.dividerTwo = dividerTwo;
    this.includeCardItem = includeCardItem;
    this.subscriptionTermsCheckbox = subscriptionTermsCheckbox;
    this.subscriptionTermsLayout = subscriptionTermsLayout;
    this.subscriptionTermsTitle = subscriptionTermsTitle;
    this.textViewItemTrialSubtitle = textViewItemTrialSubtitle;
    this.textViewOfferHeaderTitle = textViewOfferHeaderTitle;
    this.textViewOfferItemTrialTitle = textViewOfferItemTrialTitle;
    this.textViewSectionTwoPrice = textViewSectionTwoPrice;
    this.textViewSectionTwoSubtitle = textViewSectionTwoSubtitle;
    this.textViewSectionTwoTitle = textViewSectionTwoTitle;
    this.textViewTips = textViewTips;
    this.textViewTrialPrice = textViewTrialPrice;
    this.toolbarLogo = toolbarLogo;
    this.validateButton = validateButton;
  }

  /**
   * Returns the same root as getRoot, to satisfy ViewBinding.
   */
  @NonNull
  public View a() {
    return getRoot();
  }

  /**
   * Concrete-typed root; a returns this same object as a View.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOrderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived LayoutParams and no attach; the caller must add the root
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOrderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for LayoutParams only, and attach is always false here.
    View root = inflater.inflate(R.layout.payment_order_fragment, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOrderFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id in id.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it on the first missing view, in the
      // order written.
      id = R.id.add_card_app_bar_layout;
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

      id = R.id.constraintLayout_offer_trial;
      ConstraintLayout constraintLayoutOfferTrial = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutOfferTrial == null) {
        break missingId;
      }

      id = R.id.constraintLayout_section_two_info;
      ConstraintLayout constraintLayoutSectionTwoInfo = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutSectionTwoInfo == null) {
        break missingId;
      }

      id = R.id.divider_one;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.divider_three;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.include_card_item;
      // The included root is first found as a plain View with no class check; its own bind then
      // checks it.
      View includeCardItem = ViewBindings.findChildViewById(rootView, id);
      if (includeCardItem == null) {
        break missingId;
      }
      // The nested bind runs its own lookups and throws its own NullPointerException, naming the
      // missing inner id, such as card_radio_button, without breaking out of this block. It also
      // casts the include root to ConstraintLayout. If it throws, none of the lookups below run.
      PaymentCardSelectorItemBinding bindingIncludeCardItem = PaymentCardSelectorItemBinding.bind(includeCardItem);

      // Must be reassigned here: the nested bind does not change this id, which still holds
      // include_card_item.
      id = R.id.subscription_terms_checkbox;
      AppCompatCheckBox subscriptionTermsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTermsCheckbox == null) {
        break missingId;
      }

      id = R.id.subscription_terms_layout;
      ConstraintLayout subscriptionTermsLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTermsLayout == null) {
        break missingId;
      }

      id = R.id.subscription_terms_title;
      LKTextViewNew subscriptionTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTermsTitle == null) {
        break missingId;
      }

      id = R.id.textView_item_trial_subtitle;
      LKTextViewNew textViewItemTrialSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemTrialSubtitle == null) {
        break missingId;
      }

      id = R.id.textView_offer_header_title;
      LKTextViewNew textViewOfferHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewOfferHeaderTitle == null) {
        break missingId;
      }

      id = R.id.textView_offer_item_trial_title;
      LKTextViewNew textViewOfferItemTrialTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewOfferItemTrialTitle == null) {
        break missingId;
      }

      id = R.id.textView_section_two_price;
      LKTextViewNew textViewSectionTwoPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewSectionTwoPrice == null) {
        break missingId;
      }

      id = R.id.textView_section_two_subtitle;
      LKTextViewNew textViewSectionTwoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSectionTwoSubtitle == null) {
        break missingId;
      }

      id = R.id.textView_section_two_title;
      LKTextViewNew textViewSectionTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSectionTwoTitle == null) {
        break missingId;
      }

      id = R.id.textView_tips;
      LKTextViewNew textViewTips = ViewBindings.findChildViewById(rootView, id);
      if (textViewTips == null) {
        break missingId;
      }

      id = R.id.textView_trial_price;
      LKTextViewNew textViewTrialPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrialPrice == null) {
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

      // Reached only when every top-level lookup and the nested bind succeeded; the nested binding
      // is passed in place of the raw included view.
      return new PaymentOrderFragmentBinding((ConstraintLayout) rootView, appBar, backButton,
          bottomLayout, cardSubtitleTextView, cardTitleTextView, constraintLayoutOfferTrial,
          constraintLayoutSectionTwoInfo, dividerOne, dividerThree, dividerTwo,
          bindingIncludeCardItem, subscriptionTermsCheckbox, subscriptionTermsLayout,
          subscriptionTermsTitle, textViewItemTrialSubtitle, textViewOfferHeaderTitle,
          textViewOfferItemTrialTitle, textViewSectionTwoPrice, textViewSectionTwoSubtitle,
          textViewSectionTwoTitle, textViewTips, textViewTrialPrice, toolbarLogo, validateButton);
    }
    // Resolves the first missing top-level id to its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Same exception type as the nested bind throws, so a caller cannot tell from the type alone
    // which level was missing a view; only the message names the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
