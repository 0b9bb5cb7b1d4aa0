/*
 * Binds the widget_full_over_team_confrontation layout to public fields: logos, names, final
 * scores, a centre view, an icon, the time, and two optional children, a guideline and a footer.
 * bind resolves the required children in order and throws a NullPointerException naming the first
 * missing ID. The optional children are fetched without a check and may leave their fields null.
 * inflate adds the layout into a parent and binds the parent as the root.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetFullOverTeamConfrontationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView awayLogoView;

  @NonNull
  public final TextView awayNameView;

  @NonNull
  public final TextView awayScoreView;

  /**
   * Null when the bound hierarchy has no start_guideline, so callers must check it before use.
   */
  @Nullable
  public final Guideline centerGuideline;

  @NonNull
  public final View centerView;

  /**
   * Null when no footer child exists. Together with centerGuideline, it is one of only two fields
   * here that may be null.
   */
  @Nullable
  public final View footerView;

  @NonNull
  public final ImageView homeLogoView;

  @NonNull
  public final TextView homeNameView;

  @NonNull
  public final TextView homeScoreView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView timeView;

  /**
   * Parameters follow bind's lookup order, with the two optional views in the slots where they are
   * looked up. The positional call in bind must keep the same-typed home and away arguments
   * aligned.
   */
  private WidgetFullOverTeamConfrontationBinding(@NonNull View rootView,
      @NonNull ImageView homeLogoView, @NonNull ImageView awayLogoView,
      @NonNull View centerView, @Nullable Guideline centerGuideline,
      @NonNull ImageView iconView, @NonNull TextView homeScoreView,
      @NonNull TextView awayScoreView, @NonNull TextView homeNameView,
      @NonNull TextView awayNameView, @NonNull TextView timeView, @Nullable View footerView) {
    this.rootView = rootView;
    this.awayLogoView = awayLogoView;
    this.awayNameView = awayNameView;
    this.awayScoreView = awayScoreView;
    this.centerGuideline = centerGuideline;
    this.centerView = centerView;
    this.footerView = footerView;
    this.homeLogoView = homeLogoView;
    this.homeNameView = homeNameView;
    this.homeScoreView = homeScoreView;
    this.iconView = iconView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFullOverTeamConfrontationBinding bind(@NonNull View rootView) {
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

      // Optional view: may be missing from some variants of the layout
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, R.id.start_guideline);

      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Scores are read from final_ IDs, not the live_ IDs used by the live binding. Binding the
      // live layout with this class would therefore throw here unless that layout also defines
      // final_home_score.
      id = R.id.final_home_score;
      TextView homeScoreView = ViewBindings.findChildViewById(rootView, id);
      if (homeScoreView == null) {
        break missingId;
      }

      id = R.id.final_away_score;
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

      // The footer is looked up last and without a check, so a layout lacking it still binds. A
      // footer that is found is kept as a plain View.
      View footerView = ViewBindings.findChildViewById(rootView, R.id.footer);

      return new WidgetFullOverTeamConfrontationBinding(rootView, homeLogoView, awayLogoView,
          centerView, centerGuideline, iconView, homeScoreView, awayScoreView, homeNameView,
          awayNameView, timeView, footerView);
    }
    // For example, a layout without match_time leaves id at R.id.match_time, and the footer lookup
    // is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetFullOverTeamConfrontationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_full_over_team_confrontation, parent);
    return bind(parent);
  }
}
