/*
 * Binds the six views of the video cell layout to typed final fields: image, shaped thumbnail,
 * card, play icon, title and duration. inflate attaches the layout's children to the caller's
 * parent and passes that parent to bind. bind looks up every id in a fixed order and builds the
 * instance only after all six are found. It names the first missing id in a NullPointerException.
 * getRoot returns the bound view, which after inflate is the parent.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fr.dratetro.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetVideoCellBinding implements ViewBinding {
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

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The order below decides which id a failure names. For example, if the play icon and the
   * duration are both missing, only video_play_icon is reported. A view of another class under an
   * id fails with ClassCastException at its cast.
   */
  @NonNull
  public static WidgetVideoCellBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = R.id.video_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      // The cast requires the material shaped image class here, not just any ImageView.
      ShapeableImageView thumbnailView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.video_card;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.video_play_icon;
      ImageView playIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView durationView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      return new WidgetVideoCellBinding(rootView, imageView, thumbnailView, cardView, playIcon,
          titleView, durationView);
    }
    // id still holds the failed lookup's value, so the message gives the full resource name of the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetVideoCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here before inflation, since the annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent, so bind searches parent, and
    // parent is the root getRoot later returns.
    inflater.inflate(R.layout.layout_video_cell, parent);
    return bind(parent);
  }
}
