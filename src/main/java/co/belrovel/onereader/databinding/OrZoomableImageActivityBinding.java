/*
 * Binds the or_zoomable_image_activity layout: a ConstraintLayout root holding a title, a close
 * button and a TouchImageView. inflate builds the tree and delegates to bind, which resolves the
 * three children by id in order. It then either returns a binding or throws naming the first
 * absent id.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.feature.zoom.view.touchview.TouchImageView;

import fr.dratetro.R;

public final class OrZoomableImageActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the zoom_title id.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * Taken from zoomable_image, and the assignment casts it to TouchImageView, so a view of another
   * class under that id fails with ClassCastException.
   */
  @NonNull
  public final TouchImageView imageView;

  private OrZoomableImageActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull AppCompatImageView closeButton,
      @NonNull TouchImageView imageView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrZoomableImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrZoomableImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while attachToRoot false keeps
    // root as the returned view; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.or_zoomable_image_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrZoomableImageActivityBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so any break leaves it on the missing view for the message
    // at the end.
    missingId: {
      id = R.id.zoom_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.zoomable_image;
      TouchImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a wrong root type.
      return new OrZoomableImageActivityBinding((ConstraintLayout) rootView, titleText, closeButton,
          imageView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
