/*
 * Binds the widget_issue layout, which is inflated straight into a caller's container and then
 * searched by id for its child views. bind looks up each required view in turn and records the
 * current id, so a single exit after the labelled block can report which one was absent. The
 * constructor stores the views bind found, except the new-badge layout, which it looks up again
 * itself from the root.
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

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

/**
 * Binding for a layout inflated straight into its container. All twelve child views are required,
 * and the container serves as the root.
 */
public final class WidgetIssueBinding implements ViewBinding {
  /**
   * The view tree's root, in case of 'merge' this is the parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View issueCellNewBadgeLayout;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private WidgetIssueBinding(
      @NonNull View rootView,
      @NonNull MaterialCardView card,
      @NonNull LinearLayout actionLayout,
      @NonNull FrameLayout progressContainer,
      @NonNull ImageView image,
      @NonNull ImageView secondaryImage,
      @NonNull AppCompatImageButton menuButton,
      @NonNull ProgressBar progressBar,
      @NonNull TextView subtitleText,
      @NonNull View divider,
      @NonNull TextView messageText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    // Fills this field with a lookup of its own, because bind passes no reference for the badge
    // view.
    this.issueCellNewBadgeLayout = rootView.findViewById(R.id.issue_cell_new_badge_layout);
    this.card = card;
    this.actionLayout = actionLayout;
    this.progressContainer = progressContainer;
    this.image = image;
    this.secondaryImage = secondaryImage;
    this.menuButton = menuButton;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate the layout into a container.
   * @param inflater View inflater to inflate the layout.
   * @param container Container to put the layout into.
   * @return The viewbinding of the given container.
   */
  @NonNull
  public static WidgetIssueBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container) {
    // An explicit check, so a null container fails at once with the message "parent" before any
    // inflation happens.
    if (container == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated tree to container. The container itself
    // therefore becomes the root that is passed to bind and returned by getRoot.
    inflater.inflate(R.layout.widget_issue, container);
    return bind(container);
  }

  /**
   * Bind views from the given root.
   * @param rootView The view with all views inside.
   * @return The viewbinding of the given root.
   */
  @NonNull
  public static WidgetIssueBinding bind(@NonNull View rootView) {

    // Holds the id of the view currently being looked up. After a break, it names the absent view
    // in the error message.
    int id;
    // Lookups run in this order, which differs from the field order. The first absent view stops
    // the rest, so only its id is reported.
    missingId: {
      id = R.id.issue_card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.issue_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.issue_secondary_image;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = R.id.issue_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.issue_action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.issue_menu_button;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.issue_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.issue_progress_container;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.issue_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.issue_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.issue_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The badge view is only checked for presence here. Its reference is dropped, and the
      // constructor fetches it again.
      id = R.id.issue_cell_new_badge_layout;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter list, not the lookup order above. Views of
      // the same type, such as the two ImageViews and three TextViews, can be swapped without a
      // compile error.
      return new WidgetIssueBinding(rootView, card, actionLayout, progressContainer, image,
          secondaryImage, menuButton, progressBar, subtitleText, divider, messageText, titleText);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, an absent
    // issue_title is reported under that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
