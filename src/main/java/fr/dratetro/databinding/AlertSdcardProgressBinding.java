/*
 * Binds the SD card progress alert layout under a LinearLayout root. It holds a title, message
 * text, a cancel control, transfer details, and two progress bars, one determinate and one
 * indeterminate. Callers get an instance through inflate, which builds the layout and passes its
 * root to bind, or by calling bind on a view already inflated. bind resolves six children by id
 * and throws NullPointerException naming the first one missing. Every field is final and set once
 * in the private constructor.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

public final class AlertSdcardProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the id alert_sd_card_progress_cancel_button and typed as LKTextViewNew, not a
   * button class.
   */
  @NonNull
  public final LKTextViewNew cancelButton;

  @NonNull
  public final LKTextViewNew alertText;

  @NonNull
  public final LKTextViewNew alertTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarIndeterminate;

  /**
   * Filled from the id transfert_information, which is spelled differently from the field name.
   */
  @NonNull
  public final LKTextViewNew transferInformation;

  private AlertSdcardProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LKTextViewNew cancelButton, @NonNull LKTextViewNew alertText,
      @NonNull LKTextViewNew alertTitle, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarIndeterminate, @NonNull LKTextViewNew transferInformation) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.alertText = alertText;
    this.alertTitle = alertTitle;
    this.progressBar = progressBar;
    this.progressBarIndeterminate = progressBarIndeterminate;
    this.transferInformation = transferInformation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertSdcardProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertSdcardProgressBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.alert_sdcard_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertSdcardProgressBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // Lookups run cancel button, alert_text, alert_title, progressBar, progressBarIndeterminate,
    // then transfert_information. For example, if only progressBar is absent, the three text views
    // are found and id stops at R.id.progressBar. The exception then names progressBar.
    missingId: {
      id = R.id.alert_sd_card_progress_cancel_button;
      LKTextViewNew cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.alert_text;
      LKTextViewNew alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.alert_title;
      LKTextViewNew alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarIndeterminate;
      ProgressBar progressBarIndeterminate = ViewBindings.findChildViewById(rootView, id);
      if (progressBarIndeterminate == null) {
        break missingId;
      }

      id = R.id.transfert_information;
      LKTextViewNew transferInformation = ViewBindings.findChildViewById(rootView, id);
      if (transferInformation == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root and throws ClassCastException for any other type.
      return new AlertSdcardProgressBinding((LinearLayout) rootView, cancelButton, alertText,
          alertTitle, progressBar, progressBarIndeterminate, transferInformation);
    }
    // Reached only after a break, with id holding the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
