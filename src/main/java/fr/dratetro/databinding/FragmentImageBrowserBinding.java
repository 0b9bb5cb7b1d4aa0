/*
 * Binds the fragment_image_browser layout: a RelativeLayout root holding a LinearLayout gradient
 * layer, an LKZoomableImageView, an LKImageView background and an LKTextViewNew legend. inflate
 * inflates the layout and optionally attaches it, then bind fetches the four children by id. bind
 * either builds the instance or throws a NullPointerException naming the first missing id.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.imageView.LKImageView;
import fr.dratetro.views.imageView.LKZoomableImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentImageBrowserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout gradientLayer;

  /**
   * Bound to id image. Its type is LKZoomableImageView, not LKImageView like imageBackground, so
   * the view declared for this id must be assignable to that class.
   */
  @NonNull
  public final LKZoomableImageView image;

  @NonNull
  public final LKImageView imageBackground;

  @NonNull
  public final LKTextViewNew legendText;

  private FragmentImageBrowserBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout gradientLayer, @NonNull LKZoomableImageView image,
      @NonNull LKImageView imageBackground, @NonNull LKTextViewNew legendText) {
    this.rootView = rootView;
    this.gradientLayer = gradientLayer;
    this.image = image;
    this.imageBackground = imageBackground;
    this.legendText = legendText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never attaches during inflation; with attachToParent true, addView puts the root after the
   * parent's existing children, and parent must then be non-null.
   */
  @NonNull
  public static FragmentImageBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBrowserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.gradient_layer;
      LinearLayout gradientLayer = ViewBindings.findChildViewById(rootView, id);
      if (gradientLayer == null) {
        break missingId;
      }

      // Example: if gradient_layer exists but image does not, id is R.id.image at the break, and
      // image_background and legend_text are never searched.
      id = R.id.image;
      LKZoomableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_background;
      LKImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.legend_text;
      LKTextViewNew legendText = ViewBindings.findChildViewById(rootView, id);
      if (legendText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a RelativeLayout.
      return new FragmentImageBrowserBinding((RelativeLayout) rootView, gradientLayer, image,
          imageBackground, legendText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
