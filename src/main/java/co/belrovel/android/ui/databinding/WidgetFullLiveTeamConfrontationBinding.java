/*
 * Binds the eleven children of the widget_full_live_team_confrontation layout to typed fields:
 * home and away logos, names and scores, a centre view and guideline, a live icon, the match time
 * and the status. bind resolves every child under a root in a fixed order and throws a
 * NullPointerException naming the first absent ID, so every field of a returned instance is
 * non-null. inflate adds the layout to a parent and binds that parent, making it the root. Unlike
 * the over and upcoming bindings, this one treats every bound child as required.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetFullLiveTeamConfrontationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView awayLogoView;

  @NonNull
  public final TextView awayNameView;

  @NonNull
  public final TextView awayScoreView;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final View centerView;

  @NonNull
  public final ImageView homeLogoView;

  @NonNull
  public final TextView homeNameView;

  @NonNull
  public final TextView homeScoreView;

  @NonNull
  public final ImageView liveIconView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView timeView;

  /**
   * Parameters run in bind's lookup order, not field order. Many share a type (six TextViews and
   * three ImageViews), so the positional call in bind must keep home and away arguments in
   * matching slots. A swap would give no compile error and would silently exchange the views.
   */
  private WidgetFullLiveTeamConfrontationBinding(@NonNull View rootView,
      @NonNull ImageView homeLogoView, @NonNull ImageView awayLogoView,
      @NonNull View centerView, @NonNull Guideline centerGuideline,
      @NonNull ImageView liveIconView, @NonNull TextView homeScoreView,
      @NonNull TextView awayScoreView, @NonNull TextView homeNameView,
      @NonNull TextView awayNameView, @NonNull TextView timeView, @NonNull TextView statusView) {
    this.rootView = rootView;
    this.awayLogoView = awayLogoView;
    this.awayNameView = awayNameView;
    this.awayScoreView = awayScoreView;
    this.centerGuideline = centerGuideline;
    this.centerView = centerView;
    this.homeLogoView = homeLogoView;
    this.homeNameView = homeNameView;
    this.homeScoreView = homeScoreView;
    this.liveIconView = liveIconView;
    this.statusView = statusView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFullLiveTeamConfrontationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_logo;
      ImageView homeLogoView = ViewBindings.findChildViewById(rootView, id);
      if (homeLogoView == null) {
        break missingId;
      }

      id = R.id.away_logo;
      ImageView awayLogoView = ViewBindings.findChildViewById(rootView, id);
      if (awayLogoView == null) {
        break missingId;
      }

      id = R.id.center_view;
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      // centerGuideline is filled from R.id.end_guideline, and liveIconView from R.id.icon below.
      // Renaming either ID in the layout means changing these lookups as well.
      id = R.id.end_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView liveIconView = ViewBindings.findChildViewById(rootView, id);
      if (liveIconView == null) {
        break missingId;
      }

      // The score IDs carry a live_ prefix, while the over binding looks up final_home_score and
      // final_away_score. Each binding therefore works only with a layout that defines its own
      // score IDs.
      id = R.id.live_home_score;
      TextView homeScoreView = ViewBindings.findChildViewById(rootView, id);
      if (homeScoreView == null) {
        break missingId;
      }

      id = R.id.live_away_score;
      TextView awayScoreView = ViewBindings.findChildViewById(rootView, id);
      if (awayScoreView == null) {
        break missingId;
      }

      id = R.id.home_name;
      TextView homeNameView = ViewBindings.findChildViewById(rootView, id);
      if (homeNameView == null) {
        break missingId;
      }

      id = R.id.away_name;
      TextView awayNameView = ViewBindings.findChildViewById(rootView, id);
      if (awayNameView == null) {
        break missingId;
      }

      id = R.id.match_time;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.match_status;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      return new WidgetFullLiveTeamConfrontationBinding(rootView, homeLogoView, awayLogoView,
          centerView, centerGuideline, liveIconView, homeScoreView, awayScoreView, homeNameView,
          awayNameView, timeView, statusView);
    }
    // For example, if the layout has no match_status, every earlier lookup succeeds and id is left
    // at R.id.match_status. The message then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetFullLiveTeamConfrontationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_full_live_team_confrontation, parent);
    return bind(parent);
  }
}
