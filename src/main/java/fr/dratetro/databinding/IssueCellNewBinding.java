/*
 * Holds typed references to the views of the issue_cell_new layout, all found by id under one root
 * view. inflate adds the layout's views straight into the caller's parent and then runs bind on
 * that same parent, so the parent becomes the binding's root. bind looks up eight required views
 * in a fixed order. It builds the binding only when all eight are found; otherwise it throws an
 * exception naming the first id that could not be found.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import fr.dratetro.R;

public final class IssueCellNewBinding implements ViewBinding {
  /**
   * Either the parent given to inflate or the view given to bind. getRoot returns it unchanged, so
   * after inflate it is the caller's own container and not a view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout coverLayout;

  @NonNull
  public final MaterialCardView issueCellCoverImageContainerLayout;

  @NonNull
  public final ImageView issueCellCoverImageView;

  @NonNull
  public final LinearLayout issueCellInfoLayout;

  @NonNull
  public final AppCompatImageButton issueCellInfoSettingsButton;

  @NonNull
  public final TextView issueCellInfoTitle;

  @NonNull
  public final FrameLayout issueCellNewBadgeLayout;

  @NonNull
  public final TextView issueCellNewBadgeTextView;

  private IssueCellNewBinding(@NonNull View rootView, @NonNull ConstraintLayout coverLayout,
      @NonNull MaterialCardView issueCellCoverImageContainerLayout,
      @NonNull ImageView issueCellCoverImageView, @NonNull LinearLayout issueCellInfoLayout,
      @NonNull AppCompatImageButton issueCellInfoSettingsButton,
      @NonNull TextView issueCellInfoTitle, @NonNull FrameLayout issueCellNewBadgeLayout,
      @NonNull TextView issueCellNewBadgeTextView) {
    this.rootView = rootView;
    this.coverLayout = coverLayout;
    this.issueCellCoverImageContainerLayout = issueCellCoverImageContainerLayout;
    this.issueCellCoverImageView = issueCellCoverImageView;
    this.issueCellInfoLayout = issueCellInfoLayout;
    this.issueCellInfoSettingsButton = issueCellInfoSettingsButton;
    this.issueCellInfoTitle = issueCellInfoTitle;
    this.issueCellNewBadgeLayout = issueCellNewBadgeLayout;
    this.issueCellNewBadgeTextView = issueCellNewBadgeTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings, this one offers no attachToParent choice. A parent is required
   * because the layout's views are attached into it and then searched for there.
   */
  @NonNull
  public static IssueCellNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused here, before anything is inflated, because both the attach step and
    // the lookup in bind need a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated views to parent when parent is
    // non-null. Its return value is not kept because bind searches parent directly.
    inflater.inflate(R.layout.issue_cell_new, parent);
    return bind(parent);
  }

  @NonNull
  public static IssueCellNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so when a lookup returns null the break leaves id
    // pointing at that view. For example, if cover_layout is found but the image container is not,
    // id holds issue_cell_cover_image_container_layout when the block is left.
    missingId: {
      id = R.id.cover_layout;
      ConstraintLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.issue_cell_cover_image_container_layout;
      MaterialCardView issueCellCoverImageContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueCellCoverImageContainerLayout == null) {
        break missingId;
      }

      id = R.id.issue_cell_cover_image_view;
      ImageView issueCellCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (issueCellCoverImageView == null) {
        break missingId;
      }

      id = R.id.issue_cell_info_layout;
      LinearLayout issueCellInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueCellInfoLayout == null) {
        break missingId;
      }

      id = R.id.issue_cell_info_settings_button;
      AppCompatImageButton issueCellInfoSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (issueCellInfoSettingsButton == null) {
        break missingId;
      }

      id = R.id.issue_cell_info_title;
      TextView issueCellInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (issueCellInfoTitle == null) {
        break missingId;
      }

      id = R.id.issue_cell_new_badge_layout;
      FrameLayout issueCellNewBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueCellNewBadgeLayout == null) {
        break missingId;
      }

      id = R.id.issue_cell_new_badge_textview;
      TextView issueCellNewBadgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (issueCellNewBadgeTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new IssueCellNewBinding(rootView, coverLayout, issueCellCoverImageContainerLayout,
          issueCellCoverImageView, issueCellInfoLayout, issueCellInfoSettingsButton,
          issueCellInfoTitle, issueCellNewBadgeLayout, issueCellNewBadgeTextView);
    }
    // getResourceName turns the numeric id into its resource name for the message. Only the first
    // missing view is reported, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
