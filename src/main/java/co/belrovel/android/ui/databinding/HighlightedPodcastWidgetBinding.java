/*
 * Binds the views of a highlighted podcast layout that is inflated straight into a caller's
 * container, and keeps seven typed references for the widget code to fill in. inflate adds the
 * layout's views to the given parent, then bind searches that parent for seven ids in a fixed
 * order. As a result, the binding's root is the parent itself, not a view of this layout. bind
 * either returns a binding with every reference set or throws before any binding is built.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HighlightedPodcastWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * A second card bound to R.id.podcast_secondary_card; it is a separate view from cardView, which
   * comes from R.id.podcast_card.
   */
  @NonNull
  public final CardView secondaryCardView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  private HighlightedPodcastWidgetBinding(@NonNull View rootView, @NonNull Button actionButton,
      @NonNull CardView cardView, @NonNull ConstraintLayout containerLayout,
      @NonNull ImageView imageView, @NonNull CardView secondaryCardView,
      @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.containerLayout = containerLayout;
    this.imageView = imageView;
    this.secondaryCardView = secondaryCardView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HighlightedPodcastWidgetBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int viewId;
    // Each lookup stores its id in viewId before searching, so breaking out of this block leaves
    // viewId on the lookup that failed. For example, if the container is found but the card is
    // not, the message names R.id.podcast_card and the five later ids are never searched.
    missingId: {
      viewId = R.id.highlighted_podcast_container;
      ConstraintLayout containerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId);
      if (containerLayout == null) {
        break missingId;
      }

      viewId = R.id.podcast_card;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, viewId);
      if (cardView == null) {
        break missingId;
      }

      viewId = R.id.podcast_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
      if (imageView == null) {
        break missingId;
      }

      viewId = R.id.podcast_secondary_card;
      CardView secondaryCardView = (CardView) ViewBindings.findChildViewById(rootView, viewId);
      if (secondaryCardView == null) {
        break missingId;
      }

      viewId = R.id.podcast_action_button;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, viewId);
      if (actionButton == null) {
        break missingId;
      }

      viewId = R.id.podcast_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (titleView == null) {
        break missingId;
      }

      viewId = R.id.podcast_subtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (subtitleView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The constructor's argument order differs from
      // the lookup order, so match arguments by name when adding a view.
      return new HighlightedPodcastWidgetBinding(rootView, actionButton, cardView, containerLayout,
          imageView, secondaryCardView, subtitleView, titleView);
    }
    // getResourceName turns the numeric id back into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HighlightedPodcastWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this explicit check makes a null parent fail with
    // the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a non-null parent, this two-argument form attaches the inflated views to parent, so
    // nothing is added afterwards. bind then searches parent; if parent already holds views with
    // these ids, the lookups can return those views instead of the new ones.
    inflater.inflate(R.layout.highlighted_podcast_widget, parent);
    return bind(parent);
  }
}
