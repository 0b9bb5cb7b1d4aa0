/*
 * View binding for the activity_payment layout. It holds the ConstraintLayout root, a loader
 * container with its image, and the frame that hosts the payment content. inflate inflates without
 * attaching, optionally adds the root to parent, and passes it to bind. bind resolves the three
 * required children in order and throws NullPointerException naming the first id that is absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Root and loaderContainer are both ConstraintLayouts, but loaderContainer is a child found by
   * id, not the root.
   */
  @NonNull
  public final ConstraintLayout loaderContainer;

  @NonNull
  public final ImageView loaderImageView;

  @NonNull
  public final FrameLayout paymentContainerLayout;

  private ActivityPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loaderContainer, @NonNull ImageView loaderImageView,
      @NonNull FrameLayout paymentContainerLayout) {
    this.rootView = rootView;
    this.loaderContainer = loaderContainer;
    this.loaderImageView = loaderImageView;
    this.paymentContainerLayout = paymentContainerLayout;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, so a true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break reports the view being searched for at that moment.
    // For example, a missing loader_image_view is reported even if payment_container_layout is
    // missing too.
    missingId: {
      id = R.id.loader_container;
      ConstraintLayout loaderContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loaderContainer == null) {
        break missingId;
      }

      id = R.id.loader_image_view;
      ImageView loaderImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loaderImageView == null) {
        break missingId;
      }

      id = R.id.payment_container_layout;
      FrameLayout paymentContainerLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentContainerLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another type fails here
      // with ClassCastException.
      return new ActivityPaymentBinding((ConstraintLayout) rootView, loaderContainer,
          loaderImageView, paymentContainerLayout);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
