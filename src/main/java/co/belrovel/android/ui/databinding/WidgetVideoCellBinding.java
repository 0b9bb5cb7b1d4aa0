package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import co.belrovel.android.ui.LayoutIds;
import co.belrovel.android.ui.ViewResIds;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import m6.a_2;
import m6.b_2;

/**
 * Binding for layoutVideoCell. An instance exists only when all six views were found.
 */
public final class WidgetVideoCellBinding implements a_2 {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ShapeableImageView thumbnailView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView durationView;

  private WidgetVideoCellBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull ShapeableImageView thumbnailView, @NonNull MaterialCardView cardView,
      @NonNull ImageView playIcon, @NonNull TextView titleView, @NonNull TextView durationView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.thumbnailView = thumbnailView;
    this.cardView = cardView;
    this.playIcon = playIcon;
    this.titleView = titleView;
    this.durationView = durationView;
  }

  @NonNull
  public static WidgetVideoCellBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    // Lookups stop at the first null, so the exception names only the first missing view in field
    // order.
    missingId: {
      id = ViewResIds.videoImage;
      // imageView and playIcon are both ImageViews under distinct ids. Swapping the ids in the
      // layout would bind them the wrong way round with no error.
      ImageView imageView = (ImageView) b_2.a(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewResIds.videoThumbnail;
      // Must be a ShapeableImageView, not just an ImageView. Another type throws
      // ClassCastException.
      ShapeableImageView thumbnailView = (ShapeableImageView) b_2.a(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = ViewResIds.videoCard;
      MaterialCardView cardView = (MaterialCardView) b_2.a(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewResIds.videoPlayIcon;
      ImageView playIcon = (ImageView) b_2.a(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = ViewResIds.videoTitle;
      TextView titleView = (TextView) b_2.a(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewResIds.videoDuration;
      TextView durationView = (TextView) b_2.a(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      return new WidgetVideoCellBinding(rootView, imageView, thumbnailView, cardView, playIcon,
          titleView, durationView);
    }
    // id is left at the lookup that returned null when the block is exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetVideoCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected before inflation, since @NonNull is not checked at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout to parent. bind then uses parent as the root view.
    inflater.inflate(LayoutIds.layoutVideoCell, parent);
    return bind(parent);
  }
}
