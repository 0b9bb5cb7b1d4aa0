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

import co.belrovel.android.ui.LayoutIds;
import co.belrovel.android.ui.ViewResIds;

import m6.a_2;
import m6.b_2;

/**
 * Holds the views of the highlighted podcast layout. A binding is only constructed once all seven
 * lookups succeed, so every public field is non-null.
 */
public final class HighlightedPodcastWidgetBinding implements a_2 {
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

  @NonNull
  public static HighlightedPodcastWidgetBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int viewId;
    // Each step stores its id in viewId before checking the result, so a break leaves viewId on
    // the id that came back null. The steps run in this fixed order, so when several views are
    // absent only the first one in this order is named.
    missingId: {
      viewId = ViewResIds.highlightedPodcastContainer;
      ConstraintLayout containerLayout = (ConstraintLayout) b_2.a(rootView, viewId);
      if (containerLayout == null) {
        break missingId;
      }

      viewId = ViewResIds.podcastCard;
      CardView cardView = (CardView) b_2.a(rootView, viewId);
      if (cardView == null) {
        break missingId;
      }

      viewId = ViewResIds.podcastImage;
      ImageView imageView = (ImageView) b_2.a(rootView, viewId);
      if (imageView == null) {
        break missingId;
      }

      viewId = ViewResIds.podcastSecondaryCard;
      CardView secondaryCardView = (CardView) b_2.a(rootView, viewId);
      if (secondaryCardView == null) {
        break missingId;
      }

      viewId = ViewResIds.podcastActionButton;
      Button actionButton = (Button) b_2.a(rootView, viewId);
      if (actionButton == null) {
        break missingId;
      }

      viewId = ViewResIds.podcastTitle;
      TextView titleView = (TextView) b_2.a(rootView, viewId);
      if (titleView == null) {
        break missingId;
      }

      viewId = ViewResIds.podcastSubtitle;
      TextView subtitleView = (TextView) b_2.a(rootView, viewId);
      if (subtitleView == null) {
        break missingId;
      }

      return new HighlightedPodcastWidgetBinding(rootView, actionButton, cardView, containerLayout,
          imageView, secondaryCardView, subtitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    // Failure throws instead of returning null, so callers never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HighlightedPodcastWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here with
    // "parent" as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated straight into parent and parent itself is bound, so rootView is the
    // caller's container, not a new child view.
    inflater.inflate(LayoutIds.highlightedPodcastWidget, parent);
    return bind(parent);
  }
}
