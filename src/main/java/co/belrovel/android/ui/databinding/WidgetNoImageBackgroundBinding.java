package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import co.belrovel.android.ui.LayoutIds;
import co.belrovel.android.ui.ViewResIds;

import m6.a_2;
import m6.b_2;

/**
 * Binding for layoutNoImageBackground: two guidelines and one image, all required.
 */
public final class WidgetNoImageBackgroundBinding implements a_2 {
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

  @NonNull
  public static WidgetNoImageBackgroundBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = ViewResIds.startGuideline;
      // Guidelines are looked up like any other view. A layout without startGuideline fails bind
      // even though a Guideline draws nothing.
      Guideline startGuideline = (Guideline) b_2.a(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewResIds.endGuideline;
      Guideline endGuideline = (Guideline) b_2.a(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // Checked last, so it is only reported as missing when both guidelines were found.
      id = ViewResIds.backgroundImage;
      ImageView imageView = (ImageView) b_2.a(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new WidgetNoImageBackgroundBinding(rootView, startGuideline, endGuideline, imageView);
    }
    // id still holds the lookup that failed when the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetNoImageBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, then binds from parent.
    inflater.inflate(LayoutIds.layoutNoImageBackground, parent);
    return bind(parent);
  }
}
