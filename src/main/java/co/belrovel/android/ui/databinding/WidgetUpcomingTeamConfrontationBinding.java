/*
 * Wraps the widget_upcoming_team_confrontation layout, resolving six views once into final public
 * fields. inflate attaches the layout's views to a caller's parent and binds it; bind works on any
 * tree that already holds them, throwing at the first id it cannot find.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetUpcomingTeamConfrontationBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView homeLogo;

    @NonNull
    public final ImageView awayLogo;

    @NonNull
    public final View centerDivider;

    /**
     * Resolved from event_icon, the id the other team confrontation bindings store as eventIcon.
     */
    @NonNull
    public final ImageView awayBadge;

    /**
     * Resolved from home_score_text, so it must be a TextView carrying that id.
     */
    @NonNull
    public final TextView timeText;

    @NonNull
    public final View footerDivider;

    /**
     * Private; built only by bind with all six views found.
     */
    private WidgetUpcomingTeamConfrontationBinding(@NonNull View rootView,
            @NonNull ImageView homeLogo, @NonNull ImageView awayLogo, @NonNull View centerDivider,
            @NonNull ImageView awayBadge, @NonNull TextView timeText,
            @NonNull View footerDivider) {
        this.rootView = rootView;
        this.homeLogo = homeLogo;
        this.awayLogo = awayLogo;
        this.centerDivider = centerDivider;
        this.awayBadge = awayBadge;
        this.timeText = timeText;
        this.footerDivider = footerDivider;
    }

    /**
     * Returns the view passed to bind; after inflate that is the caller's parent.
     */
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetUpcomingTeamConfrontationBinding bind(@NonNull View rootView) {
        // Declared outside the block so a break leaves it on the failed id.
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

            id = R.id.event_icon;
            // A view with event_icon that is not an ImageView makes this cast throw
            // ClassCastException.
            ImageView awayBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (awayBadge == null) {
                break missingId;
            }

            id = R.id.home_score_text;
            TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.footer_divider;
            View footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            return new WidgetUpcomingTeamConfrontationBinding(rootView, homeLogo,
                    awayLogo, centerDivider, awayBadge, timeText, footerDivider);
        }
        // Example: if center_divider is missing, the scan stops at the third step and the message
        // names center_divider.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WidgetUpcomingTeamConfrontationBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Runtime null check, as @NonNull is not enforced.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Two-argument inflate attaches the views to parent before bind(parent).
        inflater.inflate(R.layout.widget_upcoming_team_confrontation, parent);
        return bind(parent);
    }
}
