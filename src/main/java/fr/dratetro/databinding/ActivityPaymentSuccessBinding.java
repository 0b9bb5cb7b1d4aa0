/*
 * Inflates or wraps the activity_payment_success layout and holds its ConstraintLayout root with
 * two TextViews, payment_success_subtitle and payment_success_title. bind checks the subtitle
 * first, then the title, and either returns a fully populated holder or throws. The fields are
 * final and set once in the private constructor.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ActivityPaymentSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView paymentSuccessSubtitle;

  @NonNull
  public final TextView paymentSuccessTitle;

  private ActivityPaymentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView paymentSuccessSubtitle, @NonNull TextView paymentSuccessTitle) {
    this.rootView = rootView;
    this.paymentSuccessSubtitle = paymentSuccessSubtitle;
    this.paymentSuccessTitle = paymentSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but false, so parent only informs the root's layout params. The
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.payment_success_subtitle;
      TextView paymentSuccessSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessSubtitle == null) {
        break missingId;
      }

      // If the subtitle lookup fails, control leaves the block before this line. A layout lacking
      // both TextViews therefore reports payment_success_subtitle.
      id = R.id.payment_success_title;
      TextView paymentSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ActivityPaymentSuccessBinding((ConstraintLayout) rootView, paymentSuccessSubtitle,
          paymentSuccessTitle);
    }
    // getResourceName turns the numeric id back into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
