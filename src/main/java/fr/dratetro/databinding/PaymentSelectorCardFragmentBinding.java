/*
 * Binds the views of the payment_selector_card_fragment layout to typed fields, so callers can
 * reach them without repeated lookups. Both inflate overloads inflate that layout and hand its
 * root to bind. bind finds each child by id, casts it and passes them all to the private
 * constructor. getRoot and getRootView then return that root. Every field except dividerTop is
 * required, so a layout that lacks one makes bind throw instead of returning a partial binding.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentSelectorCardFragmentBinding implements ViewBinding {
  @NonNull
  public final LKButtonNew addCardButton;

  @NonNull
  public final Toolbar cardSelectorToolbar;

  @NonNull
  public final LKTextViewNew cardSubtitleTextView;

  @NonNull
  public final LKTextViewNew cardTitleTextView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * May be null because bind looks this view up without the missing-view check, so a layout
   * without divider_top still binds.
   */
  @Nullable
  public final View dividerTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LKImageView toolbarLogo;

  @NonNull
  public final LKButtonNew validateButton;

  @NonNull
  private final ConstraintLayout rootView;

  private PaymentSelectorCardFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LKButtonNew addCardButton, @NonNull Toolbar cardSelectorToolbar,
      @NonNull LKTextViewNew cardSubtitleTextView, @NonNull LKTextViewNew cardTitleTextView,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout constraintLayout2,
      @Nullable View dividerTop, @NonNull RecyclerView recyclerView,
      @NonNull LKImageView toolbarLogo, @NonNull LKButtonNew validateButton) {
    this.rootView = rootView;
    this.addCardButton = addCardButton;
    this.cardSelectorToolbar = cardSelectorToolbar;
    this.cardSubtitleTextView = cardSubtitleTextView;
    this.cardTitleTextView = cardTitleTextView;
    this.closeButton = closeButton;
    this.constraintLayout2 = constraintLayout2;
    this.dividerTop = dividerTop;
    this.recyclerView = recyclerView;
    this.toolbarLogo = toolbarLogo;
    this.validateButton = validateButton;
  }

  /**
   * Returns the same ConstraintLayout as getRoot, typed as a plain View.
   */
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSelectorCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSelectorCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets the parent supply layout parameters while
    // the attachToParent flag alone decides attachment; when that flag is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.payment_selector_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSelectorCardFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.add_card_button;
      // The cast expects the view with this id to be an LKButtonNew; a view of another type throws
      // ClassCastException here rather than the missing-view exception.
      LKButtonNew addCardButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
      if (addCardButton == null) {
        break missingId;
      }

      id = R.id.card_selector_toolbar;
      Toolbar cardSelectorToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (cardSelectorToolbar == null) {
        break missingId;
      }

      id = R.id.card_subtitle_text_view;
      LKTextViewNew cardSubtitleTextView = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.card_title_text_view;
      LKTextViewNew cardTitleTextView = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (cardTitleTextView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      // There is no break here, so a missing divider leaves dividerTop null and the remaining
      // lookups go on.
      View dividerTop = ViewBindings.findChildViewById(rootView, R.id.divider_top);

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      LKImageView toolbarLogo = (LKImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.validate_button;
      LKButtonNew validateButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Reached only after all nine required lookups succeed; the root cast expects the layout's
      // top view to be a ConstraintLayout.
      return new PaymentSelectorCardFragmentBinding((ConstraintLayout) rootView, addCardButton,
          cardSelectorToolbar, cardSubtitleTextView, cardTitleTextView, closeButton,
          constraintLayout2, dividerTop, recyclerView, toolbarLogo, validateButton);
    }
    // Turns the numeric id into its resource name, for example "fr.dratetro:id/close_button", so
    // the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // If close_button alone is missing, the first four lookups pass, id still holds
    // R.id.close_button at the break, and the exception names that view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
