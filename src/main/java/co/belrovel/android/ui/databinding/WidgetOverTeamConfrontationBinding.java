/*
 * Wraps the widget_over_team_confrontation layout, resolving twelve views once into final public
 * fields. inflate attaches the layout's views to a caller's parent and binds it; bind also accepts
 * a tree that already holds them. Lookups run in a fixed order and throw on the first missing id,
 * so instances exist only with every field set.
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

public final class WidgetOverTeamConfrontationBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView homeLogo;

    @NonNull
    public final ImageView awayLogo;

    /**
     * centerDivider and footerDivider are plain View fields, so any view type with those ids
     * passes.
     */
    @NonNull
    public final View centerDivider;

    @NonNull
    public final Guideline centerGuideline;

    @NonNull
    public final ImageView eventIcon;

    /**
     * Resolved from finished_home_name_text, where the live binding reads live_home_name_text; the
     * same pattern holds for the away name.
     */
    @NonNull
    public final TextView homeNameText;

    @NonNull
    public final TextView awayNameText;

    @NonNull
    public final TextView homeScoreText;

    @NonNull
    public final TextView awayScoreText;

    /**
     * Filled from match_time_text, the id the live binding stores as minuteText.
     */
    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final View footerDivider;

    /**
     * Private; bind calls it only after all twelve lookups succeed.
     */
    private WidgetOverTeamConfrontationBinding(@NonNull View rootView, @NonNull ImageView homeLogo,
            @NonNull ImageView awayLogo, @NonNull View centerDivider,
            @NonNull Guideline centerGuideline, @NonNull ImageView eventIcon,
            @NonNull TextView homeNameText, @NonNull TextView awayNameText,
            @NonNull TextView homeScoreText, @NonNull TextView awayScoreText,
            @NonNull TextView dateText, @NonNull TextView statusText,
            @NonNull View footerDivider) {
        this.rootView = rootView;
        this.homeLogo = homeLogo;
        this.awayLogo = awayLogo;
        this.centerDivider = centerDivider;
        this.centerGuideline = centerGuideline;
        this.eventIcon = eventIcon;
        this.homeNameText = homeNameText;
        this.awayNameText = awayNameText;
        this.homeScoreText = homeScoreText;
        this.awayScoreText = awayScoreText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.footerDivider = footerDivider;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetOverTeamConfrontationBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so its last value, the id that failed, survives the
        // break.
        int id;
        missingId: {
            id = R.id.home_logo;
            ImageView homeLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (homeLogo == null) {
                break missingId;
            }

            id = R.id.away_logo;
            ImageView awayLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (awayLogo == null) {
                break missingId;
            }

            id = R.id.center_divider;
            View centerDivider = ViewBindings.findChildViewById(rootView, id);
            if (centerDivider == null) {
                break missingId;
            }

            id = R.id.center_guideline;
            // A view with center_guideline that is not a Guideline throws ClassCastException here
            // instead of the missing-id error.
            Guideline centerGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (centerGuideline == null) {
                break missingId;
            }

            id = R.id.event_icon;
            ImageView eventIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (eventIcon == null) {
                break missingId;
            }

            id = R.id.finished_home_name_text;
            TextView homeNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (homeNameText == null) {
                break missingId;
            }

            id = R.id.finished_away_name_text;
            TextView awayNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (awayNameText == null) {
                break missingId;
            }

            id = R.id.home_score_text;
            TextView homeScoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (homeScoreText == null) {
                break missingId;
            }

            id = R.id.away_score_text;
            TextView awayScoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (awayScoreText == null) {
                break missingId;
            }

            id = R.id.match_time_text;
            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.match_status_text;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // footer_divider is checked last, so a missing footer only shows up after all eleven
            // earlier views were found.
            id = R.id.footer_divider;
            View footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view.
            return new WidgetOverTeamConfrontationBinding(rootView, homeLogo,
                    awayLogo, centerDivider, centerGuideline, eventIcon, homeNameText, awayNameText,
                    homeScoreText, awayScoreText, dateText, statusText, footerDivider);
        }
        // Example: with away_logo missing, the scan breaks at the second step and the message
        // reads the resource name of away_logo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WidgetOverTeamConfrontationBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Runtime guard, as @NonNull alone does not stop null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Attaches the layout's views to parent, so the binding's root is the caller's parent, not
        // a new view.
        inflater.inflate(R.layout.widget_over_team_confrontation, parent);
        return bind(parent);
    }
}
