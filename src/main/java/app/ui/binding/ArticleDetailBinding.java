package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.evdarix.onereader.feature.base.view.OrTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

/**
 * Typed handle on an article detail row: title, subtitle, icon, thumbnail with overlay, a
 * constraint Group, and an action image with text. container is the root itself.
 */
public final class ArticleDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionImage;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  @NonNull
  public final OrTextView actionText;

  @NonNull
  public final OrTextView subtitleText;

  @NonNull
  public final OrTextView titleText;

  private ArticleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull OrTextView titleText, @NonNull ImageView iconImage, @NonNull OrTextView subtitleText,
      @NonNull AppCompatImageView thumbnailImage, @NonNull View overlayView,
      @NonNull ConstraintLayout container, @NonNull Group group,
      @NonNull AppCompatImageView actionImage, @NonNull OrTextView actionText) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.overlayView = overlayView;
    this.container = container;
    this.group = group;
    this.iconImage = iconImage;
    this.thumbnailImage = thumbnailImage;
    this.actionText = actionText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Eight required lookups run in a fixed order. The first null one ends the block and is the only
   * id named in the exception. The root must be a ConstraintLayout.
   */
  @NonNull
  public static ArticleDetailBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.detail_title;
      OrTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.detail_subtitle;
      OrTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detail_thumbnail;
      AppCompatImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.detail_overlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // The root is cast here, before the group and action lookups, so a root of the wrong type
      // throws ClassCastException even if later views are missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.detail_group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.action_image;
      AppCompatImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.action_text;
      OrTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new ArticleDetailBinding((ConstraintLayout) rootView, titleText, iconImage,
          subtitleText, thumbnailImage, overlayView, container, group, actionImage, actionText);
    }
    // getResourceName throws Resources.NotFoundException instead of returning if id has no
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
