/*
 * Wraps the widget_live_team_confrontation layout, resolving thirteen views once into final public
 * fields: two logos, two dividers, a guideline, an event icon and seven texts. inflate adds the
 * layout's views into a caller's parent and binds it; bind works on any tree that already holds
 * the views. Lookups follow a fixed order and the first missing id throws, so an instance never
 * has an unset field.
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

public final class WidgetLiveTeamConfrontationBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView homeLogo;

    @NonNull
    public final ImageView awayLogo;

    @NonNull
    public final View centerDivider;

    /**
     * A ConstraintLayout Guideline, which is a View subclass, so it is looked up like the others
     * but must be a Guideline or the cast throws.
     */
    @NonNull
    public final Guideline centerGuideline;

    @NonNull
    public final ImageView eventIcon;

    /**
     * The two name texts use the live_-prefixed ids, while the logos, scores and dividers share
     * their ids with WidgetOverTeamConfrontationBinding.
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
     * minuteText comes from match_time_text and statusText from match_status_text.
     */
    @NonNull
    public final TextView minuteText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView periodText;

    @NonNull
    public final View footerDivider;

    /**
     * Private and reached only from bind once all thirteen lookups succeed.
     */
    private WidgetLiveTeamConfrontationBinding(@NonNull View rootView, @NonNull ImageView homeLogo,
            @NonNull ImageView awayLogo, @NonNull View centerDivider,
            @NonNull Guideline centerGuideline, @NonNull ImageView eventIcon,
            @NonNull TextView homeNameText, @NonNull TextView awayNameText,
            @NonNull TextView homeScoreText, @NonNull TextView awayScoreText,
            @NonNull TextView minuteText, @NonNull TextView statusText,
            @NonNull TextView periodText, @NonNull View footerDivider) {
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
        this.minuteText = minuteText;
        this.statusText = statusText;
        this.periodText = periodText;
        this.footerDivider = footerDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetLiveTeamConfrontationBinding bind(@NonNull View rootView) {
        // id is declared before the labeled block so that after any break it still names the
        // failed lookup for the message below.
        int id;
        missingId: {
            // Searches only below rootView, so the root's own id never satisfies a lookup.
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

            // centerDivider is kept as a plain View, so no cast can fail here; only a missing id
            // stops the scan.
            id = R.id.center_divider;
            View centerDivider = ViewBindings.findChildViewById(rootView, id);
            if (centerDivider == null) {
                break missingId;
            }

            id = R.id.center_guideline;
            // If the view with center_guideline is not a Guideline, this cast throws
            // ClassCastException rather than taking the missing-id path.
            Guideline centerGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (centerGuideline == null) {
                break missingId;
            }

            id = R.id.event_icon;
            ImageView eventIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (eventIcon == null) {
                break missingId;
            }

            id = R.id.live_home_name_text;
            TextView homeNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (homeNameText == null) {
                break missingId;
            }

            id = R.id.live_away_name_text;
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
            TextView minuteText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (minuteText == null) {
                break missingId;
            }

            id = R.id.match_status_text;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // periodText exists only in this one of the three team confrontation bindings.
            id = R.id.period_text;
            TextView periodText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (periodText == null) {
                break missingId;
            }

            id = R.id.footer_divider;
            View footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            // Reached only with all thirteen views non-null.
            return new WidgetLiveTeamConfrontationBinding(rootView, homeLogo,
                    awayLogo, centerDivider, centerGuideline, eventIcon, homeNameText, awayNameText,
                    homeScoreText, awayScoreText, minuteText, statusText, periodText, footerDivider);
        }
        // Example: if home_logo is missing, the very first step breaks and the message names
        // home_logo, whatever else is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WidgetLiveTeamConfrontationBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Explicit check, because @NonNull does not reject null at runtime.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The layout's views are attached to parent, which then becomes the binding's root.
        inflater.inflate(R.layout.widget_live_team_confrontation, parent);
        return bind(parent);
    }
}
