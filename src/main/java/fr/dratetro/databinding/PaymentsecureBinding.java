/*
 * Binds the paymentsecure layout, whose root is a RelativeLayout, to typed fields for its image
 * and its inner relativLayout view. The inflate overloads inflate the layout and pass its root to
 * bind. bind looks up both children by id and builds the binding, or throws if either is missing.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentsecureBinding implements ViewBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  private final RelativeLayout rootView;

  private PaymentsecureBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.image = image;
    this.relativeLayout = relativeLayout;
  }

  /**
   * Returns the same RelativeLayout as getRoot, typed as View.
   */
  public View a() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsecureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentsecureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the flag alone decides whether the root is added; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.paymentsecure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsecureBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The field relativeLayout is filled from the id relativLayout, so the two names differ.
      id = R.id.relativLayout;
      RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      return new PaymentsecureBinding((RelativeLayout) rootView, image, relativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If image is missing, for example, the break happens with id equal to R.id.image, and that
    // name goes into the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
