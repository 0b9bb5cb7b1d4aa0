/*
 * Binds the twelve views of the issue cell layout to typed final fields, from the card, images and
 * texts to the menu button, progress views and new-badge view. inflate attaches the layout's
 * children to the caller's parent and passes that parent to bind. bind checks each id in a fixed
 * order and builds the instance only when all twelve are present. The first missing id is reported
 * by name in a NullPointerException. getRoot returns the bound view, which after inflate is the
 * parent.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;

import fr.dratetro.R;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetIssueCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Declared as a plain View, unlike the other fields, so the layout may use any view class for
   * this id.
   */
  @NonNull
  public final View issueCellNewBadgeLayout;

  /**
   * Private; bind is the only caller and passes the views in field order after checking each one
   * for null.
   */
  private WidgetIssueCellBinding(@NonNull View rootView, @NonNull MaterialCardView cardView,
      @NonNull ImageView coverImage, @NonNull ImageView thumbnailImage,
      @NonNull ImageView badgeImage, @NonNull TextView titleView, @NonNull LinearLayout contentLayout,
      @NonNull AppCompatImageButton menuButton, @NonNull TextView subtitleView,
      @NonNull FrameLayout progressContainer, @NonNull TextView dateView,
      @NonNull ProgressBar progressBar, @NonNull View issueCellNewBadgeLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.coverImage = coverImage;
    this.thumbnailImage = thumbnailImage;
    this.badgeImage = badgeImage;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.menuButton = menuButton;
    this.subtitleView = subtitleView;
    this.progressContainer = progressContainer;
    this.dateView = dateView;
    this.progressBar = progressBar;
    this.issueCellNewBadgeLayout = issueCellNewBadgeLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The lookup order decides which id the error names. For example, if both issue_subtitle and
   * issue_date are missing, only issue_subtitle is reported, because it comes first. Each cast
   * assumes the layout uses that class, so a mismatch fails with ClassCastException rather than
   * the missing-view message.
   */
  @NonNull
  public static WidgetIssueCellBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = R.id.issue_card;
      // Searches beneath rootView for the card; the same search is repeated for every id that
      // follows.
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.issue_cover_image;
      ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.issue_thumbnail_image;
      ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.issue_badge_image;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.issue_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.issue_content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.issue_menu_button;
      AppCompatImageButton menuButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.issue_subtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.issue_progress_container;
      FrameLayout progressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.issue_date;
      TextView dateView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.issue_progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.issue_cell_new_badge_layout;
      // No cast here, so any view found under this id is accepted.
      View issueCellNewBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueCellNewBadgeLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the arguments follow the constructor's
      // parameter order.
      return new WidgetIssueCellBinding(rootView, cardView, coverImage, thumbnailImage, badgeImage,
          titleView, contentLayout, menuButton, subtitleView, progressContainer, dateView,
          progressBar, issueCellNewBadgeLayout);
    }
    // id keeps the value of the lookup that failed, so the resource name in the message points at
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetIssueCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation does not stop null at runtime; it fails before the
    // inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching the children to parent is what lets bind search parent directly; the resulting
    // binding's root is parent.
    inflater.inflate(R.layout.layout_issue_cell, parent);
    return bind(parent);
  }
}
