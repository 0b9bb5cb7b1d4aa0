/*
 * Binds the activity_settings_promo_code layout, whose root FrameLayout doubles as the container
 * field. inflate builds the tree and always finishes through bind. bind finds the
 * LKFloatingEditText and then the LKButtonNew by ID, and builds the holder only after both are
 * found. Because both children are required, a layout missing either one fails at bind time with a
 * NullPointerException naming the first absent ID, instead of leaving a null field for later code.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKFloatingEditText;

public final class ActivitySettingsPromoCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LKFloatingEditText promoCodeEditText;

  @NonNull
  public final LKButtonNew promoCodeValidateButton;

  private ActivitySettingsPromoCodeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull LKFloatingEditText promoCodeEditText,
      @NonNull LKButtonNew promoCodeValidateButton) {
    this.rootView = rootView;
    this.container = container;
    this.promoCodeEditText = promoCodeEditText;
    this.promoCodeValidateButton = promoCodeValidateButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsPromoCodeBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The cast comes before the lookups, so a root of another type fails with ClassCastException
      // even when both children are present.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.settings_promo_code_edit_text;
      LKFloatingEditText promoCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeEditText == null) {
        break missingId;
      }

      // Reassigning id before each lookup keeps it naming the view that failed. For example, if
      // the edit text exists but the button does not, the message names
      // settings_promo_code_validate_button.
      id = R.id.settings_promo_code_validate_button;
      LKButtonNew promoCodeValidateButton = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeValidateButton == null) {
        break missingId;
      }

      return new ActivitySettingsPromoCodeBinding((FrameLayout) rootView, container,
          promoCodeEditText, promoCodeValidateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
