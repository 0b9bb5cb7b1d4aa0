/*
 * Binds the five children of the widget_collection_card layout (a background widget, an image, an
 * overlay and two text views) to typed public fields. bind looks up each child under a root view
 * in a fixed order and throws a NullPointerException naming the first absent ID. inflate adds the
 * layout to a parent and binds that parent, so getRoot returns the parent rather than a newly
 * created view. The fields are final, so an instance never changes after bind returns it.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fr.dratetro.R;
import co.belrovel.android.widgets.NoImageBackgroundWidget;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetCollectionCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NoImageBackgroundWidget backgroundWidget;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Parameters follow the lookup order in bind, not the field order. bind passes them by position,
   * so swapping the two TextView arguments would still compile but would put the title into
   * subtitleView.
   */
  private WidgetCollectionCardBinding(@NonNull View rootView, @NonNull View overlayView,
      @NonNull ImageView imageView, @NonNull NoImageBackgroundWidget backgroundWidget,
      @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.backgroundWidget = backgroundWidget;
    this.imageView = imageView;
    this.overlayView = overlayView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCollectionCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field overlayView is filled from R.id.center_view, and the card image comes from
      // R.id.icon below. The field names do not match the IDs, so search by ID when changing the
      // layout.
      id = R.id.center_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.no_image_background;
      NoImageBackgroundWidget backgroundWidget = ViewBindings.findChildViewById(rootView, id);
      if (backgroundWidget == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new WidgetCollectionCardBinding(rootView, overlayView, imageView, backgroundWidget,
          titleView, subtitleView);
    }
    // Reached only after a break. getResourceName turns the numeric ID into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetCollectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_collection_card, parent);
    return bind(parent);
  }
}
