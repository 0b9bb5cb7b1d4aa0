/*
 * Binds the two guidelines and the background image of the no-image background layout to typed
 * final fields. inflate attaches the layout's children to the caller's parent and then binds that
 * parent. bind requires all three ids, checks them in the order start guideline, end guideline,
 * image, and names the first one that is missing.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetNoImageBackgroundBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView imageView;

  private WidgetNoImageBackgroundBinding(@NonNull View rootView, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * If both guidelines are missing, only start_guideline is reported. A view of another class
   * under any of these ids fails with ClassCastException at its cast.
   */
  @NonNull
  public static WidgetNoImageBackgroundBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = R.id.start_guideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new WidgetNoImageBackgroundBinding(rootView, startGuideline, endGuideline, imageView);
    }
    // id still holds the value from the lookup that failed, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetNoImageBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This guard runs before inflation, because the annotation does not block a null argument at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's children are added into parent, which bind then searches and keeps as the root.
    inflater.inflate(R.layout.layout_no_image_background, parent);
    return bind(parent);
  }
}
