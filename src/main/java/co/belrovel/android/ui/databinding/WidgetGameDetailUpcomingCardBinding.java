/*
 * Wraps the widget_game_detail_upcoming_card layout, resolving nine views once into final public
 * fields. inflate adds the layout's views into a caller's parent and binds that parent; bind alone
 * works on any tree that already holds the views. Lookups run in a fixed order and the first
 * missing id throws, so an instance only exists with every field set.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetGameDetailUpcomingCardBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Resolved from card_title_text rather than the title_text id used by the over-card binding.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView teamLogoHome;

    @NonNull
    public final ImageView teamLogoAway;

    /**
     * Resolved from upcoming_date_text; the id date_text feeds countdownText instead.
     */
    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView timeText;

    /**
     * Resolved from secondary_text, an id that other bindings in this package map to different
     * fields, so each layout decides which view carries it.
     */
    @NonNull
    public final TextView venueText;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final TextView countdownText;

    @NonNull
    public final TextView statusText;

    /**
     * Private; bind calls it only after all nine lookups succeed.
     */
    private WidgetGameDetailUpcomingCardBinding(@NonNull View rootView,
            @NonNull TextView titleText, @NonNull ImageView teamLogoHome,
            @NonNull ImageView teamLogoAway, @NonNull TextView dateText, @NonNull TextView timeText,
            @NonNull TextView venueText, @NonNull ConstraintLayout infoLayout,
            @NonNull TextView countdownText, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.teamLogoHome = teamLogoHome;
        this.teamLogoAway = teamLogoAway;
        this.dateText = dateText;
        this.timeText = timeText;
        this.venueText = venueText;
        this.infoLayout = infoLayout;
        this.countdownText = countdownText;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetGameDetailUpcomingCardBinding bind(@NonNull View rootView) {
        int id;
        // id lives outside the labeled block so that a break leaves it on the failing id; the
        // order of the steps decides which id is reported when several are missing.
        missingId: {
            id = R.id.card_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.team_logo_home;
            ImageView teamLogoHome = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (teamLogoHome == null) {
                break missingId;
            }

            id = R.id.team_logo_away;
            ImageView teamLogoAway = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (teamLogoAway == null) {
                break missingId;
            }

            id = R.id.upcoming_date_text;
            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            TextView venueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (venueText == null) {
                break missingId;
            }

            id = R.id.info_layout;
            // The view with info_layout must be a ConstraintLayout, or this cast throws
            // ClassCastException; a null result is handled like the other ids.
            ConstraintLayout infoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.date_text;
            TextView countdownText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            return new WidgetGameDetailUpcomingCardBinding(rootView, titleText,
                    teamLogoHome, teamLogoAway, dateText, timeText, venueText, infoLayout,
                    countdownText, statusText);
        }
        // Example: if upcoming_date_text is absent, the scan stops at dateText and this message
        // names that id, even if later ids are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WidgetGameDetailUpcomingCardBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Runtime guard, since @NonNull alone does not stop a null parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the views to parent, and bind(parent) then resolves
        // them from there.
        inflater.inflate(R.layout.widget_game_detail_upcoming_card, parent);
        return bind(parent);
    }
}
