/*
 * Holds references to the eight views of the reviews layout: title and subtitle text, a CardView,
 * header and content ConstraintLayouts, an avatar, body text and a thumbnail. inflate adds the
 * layout to a caller's parent and passes that parent to bind, so getRoot returns the parent rather
 * than a layout root. bind checks ids in field order and throws a NullPointerException naming the
 * first one missing, so a partially filled binding is never returned.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ReviewsWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Found by its own id like the leaf views. bind checks nothing about nesting, so moving views
   * between card, headerLayout and contentLayout in the layout needs no change here as long as the
   * ids stay.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ImageView thumbnailImage;

  private ReviewsWidgetBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull CardView card,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView avatarImage,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView bodyText,
      @NonNull ImageView thumbnailImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.card = card;
    this.headerLayout = headerLayout;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.bodyText = bodyText;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewsWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Example: with reviews_card absent, the first two lookups succeed, id becomes
    // R.id.reviews_card, the break skips the constructor, and the message names reviews_card; the
    // five later views are never looked up.
    missingId: {
      id = R.id.reviews_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.reviews_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.reviews_card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.reviews_header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.reviews_avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.reviews_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.reviews_body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.reviews_thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      return new ReviewsWidgetBinding(rootView, titleText, subtitleText, card, headerLayout,
          avatarImage, contentLayout, bodyText, thumbnailImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReviewsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent makes the reviews views part of the parent's hierarchy, which is what
    // lets bind find them by id under parent.
    inflater.inflate(R.layout.layout_reviews_widget, parent);
    return bind(parent);
  }
}
