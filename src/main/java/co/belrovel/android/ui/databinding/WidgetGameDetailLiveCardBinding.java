/*
 * Binds the widget_game_detail_live_card layout to typed fields: the frame container, home and
 * away logos, names, scores and event lists, the match time and the status. bind resolves all
 * eleven children under a root in a fixed order and throws a NullPointerException naming the first
 * absent ID, so a returned instance has no null field. inflate adds the layout into a parent and
 * binds that parent as the root.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetGameDetailLiveCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView awayLogoView;

  @NonNull
  public final TextView awayNameView;

  /**
   * Like homeEventsView, this list is only located here. This class attaches no adapter or layout
   * manager, so the caller must supply both before any items show.
   */
  @NonNull
  public final RecyclerView awayEventsView;

  @NonNull
  public final TextView awayScoreView;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final ImageView homeLogoView;

  @NonNull
  public final TextView homeNameView;

  @NonNull
  public final RecyclerView homeEventsView;

  @NonNull
  public final TextView homeScoreView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView timeView;

  /**
   * Arguments arrive in bind's lookup order. The four name and score TextViews, plus time and
   * status, share one type, as do the two RecyclerViews. A swap in the call would compile and
   * silently exchange home and away views.
   */
  private WidgetGameDetailLiveCardBinding(@NonNull View rootView,
      @NonNull FrameLayout containerView, @NonNull ImageView homeLogoView,
      @NonNull ImageView awayLogoView, @NonNull RecyclerView homeEventsView,
      @NonNull RecyclerView awayEventsView, @NonNull TextView homeScoreView,
      @NonNull TextView awayScoreView, @NonNull TextView timeView, @NonNull TextView statusView,
      @NonNull TextView homeNameView, @NonNull TextView awayNameView) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.awayLogoView = awayLogoView;
    this.awayEventsView = awayEventsView;
    this.awayScoreView = awayScoreView;
    this.homeLogoView = homeLogoView;
    this.homeNameView = homeNameView;
    this.homeEventsView = homeEventsView;
    this.homeScoreView = homeScoreView;
    this.statusView = statusView;
    this.timeView = timeView;
    // awayNameView is assigned last, but every field is still set before the constructor returns,
    // so the order of these assignments has no effect.
    this.awayNameView = awayNameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGameDetailLiveCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_container;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      // Logos, scores, time, status and names use detail_-prefixed IDs, distinct from the
      // home_logo and live_home_score IDs of the full live binding. This class therefore binds
      // only a layout that defines the detail_ IDs.
      id = R.id.detail_home_logo;
      ImageView homeLogoView = ViewBindings.findChildViewById(rootView, id);
      if (homeLogoView == null) {
        break missingId;
      }

      id = R.id.detail_away_logo;
      ImageView awayLogoView = ViewBindings.findChildViewById(rootView, id);
      if (awayLogoView == null) {
        break missingId;
      }

      id = R.id.home_events;
      RecyclerView homeEventsView = ViewBindings.findChildViewById(rootView, id);
      if (homeEventsView == null) {
        break missingId;
      }

      id = R.id.away_events;
      RecyclerView awayEventsView = ViewBindings.findChildViewById(rootView, id);
      if (awayEventsView == null) {
        break missingId;
      }

      id = R.id.detail_home_score;
      TextView homeScoreView = ViewBindings.findChildViewById(rootView, id);
      if (homeScoreView == null) {
        break missingId;
      }

      id = R.id.detail_away_score;
      TextView awayScoreView = ViewBindings.findChildViewById(rootView, id);
      if (awayScoreView == null) {
        break missingId;
      }

      id = R.id.detail_time;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.detail_status;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.detail_home_name;
      TextView homeNameView = ViewBindings.findChildViewById(rootView, id);
      if (homeNameView == null) {
        break missingId;
      }

      id = R.id.detail_away_name;
      TextView awayNameView = ViewBindings.findChildViewById(rootView, id);
      if (awayNameView == null) {
        break missingId;
      }

      return new WidgetGameDetailLiveCardBinding(rootView, containerView, homeLogoView, awayLogoView,
          homeEventsView, awayEventsView, homeScoreView, awayScoreView, timeView, statusView,
          homeNameView, awayNameView);
    }
    // For example, a layout missing detail_away_name passes all ten earlier lookups and leaves id
    // at R.id.detail_away_name, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetGameDetailLiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time. This test makes a null parent fail with
    // the message "parent" before inflate runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_game_detail_live_card, parent);
    return bind(parent);
  }
}
