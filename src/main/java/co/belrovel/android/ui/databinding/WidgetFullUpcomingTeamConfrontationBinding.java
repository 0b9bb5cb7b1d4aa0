/*
 * Binds the widget_full_upcoming_team_confrontation layout to public fields; only the two logos,
 * the centre view and the icon are required. bind looks up all eleven children in a fixed order. A
 * missing required ID breaks out to a NullPointerException naming it, while the seven optional
 * lookups simply leave their fields null. inflate adds the layout into a parent and binds that
 * parent as the root.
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

public final class WidgetFullUpcomingTeamConfrontationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView awayLogoView;

  /**
   * Unlike in the live and over bindings, the team names here are optional, so callers must
   * null-check them before setting text.
   */
  @Nullable
  public final TextView awayNameView;

  @NonNull
  public final View centerView;

  @Nullable
  public final TextView dateView;

  @Nullable
  public final View footerView;

  @NonNull
  public final ImageView homeLogoView;

  @Nullable
  public final TextView homeNameView;

  @NonNull
  public final ImageView iconView;

  @Nullable
  public final Guideline leftGuideline;

  @Nullable
  public final Guideline rightGuideline;

  @Nullable
  public final TextView titleView;

  private WidgetFullUpcomingTeamConfrontationBinding(@NonNull View rootView,
      @Nullable TextView titleView, @NonNull ImageView homeLogoView,
      @NonNull ImageView awayLogoView, @NonNull View centerView, @Nullable TextView dateView,
      @Nullable Guideline leftGuideline, @Nullable Guideline rightGuideline,
      @NonNull ImageView iconView, @Nullable TextView homeNameView, @Nullable TextView awayNameView,
      @Nullable View footerView) {
    this.rootView = rootView;
    this.awayLogoView = awayLogoView;
    this.awayNameView = awayNameView;
    this.centerView = centerView;
    this.dateView = dateView;
    this.footerView = footerView;
    this.homeLogoView = homeLogoView;
    this.homeNameView = homeNameView;
    this.iconView = iconView;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFullUpcomingTeamConfrontationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Optional views are looked up without a null check
      TextView titleView = ViewBindings.findChildViewById(rootView, R.id.label);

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

      TextView dateView = ViewBindings.findChildViewById(rootView, R.id.date);

      // leftGuideline maps to start_guideline and rightGuideline to end_guideline, and either may
      // be null.
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, R.id.start_guideline);

      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, R.id.end_guideline);

      // The icon is the last required child. Only optional lookups run after it, so once this
      // check passes, bind always returns an instance.
      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      TextView homeNameView = ViewBindings.findChildViewById(rootView, R.id.home_name);

      TextView awayNameView = ViewBindings.findChildViewById(rootView, R.id.away_name);

      View footerView = ViewBindings.findChildViewById(rootView, R.id.footer);

      return new WidgetFullUpcomingTeamConfrontationBinding(rootView, titleView, homeLogoView,
          awayLogoView, centerView, dateView, leftGuideline, rightGuideline, iconView, homeNameView,
          awayNameView, footerView);
    }
    // For example, a root holding every child except center_view stops at that lookup. The date,
    // guidelines, icon and names are never searched, and the message names center_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetFullUpcomingTeamConfrontationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_full_upcoming_team_confrontation, parent);
    return bind(parent);
  }
}
