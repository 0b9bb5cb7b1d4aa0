/*
 * Wraps the widget_game_detail_over_card layout. It resolves eleven views once and exposes them as
 * final public fields, so callers can fill the logos, the texts and the two RecyclerViews without
 * further lookups. Callers either use inflate, which adds the layout's views to a given parent and
 * binds that parent, or call bind on a tree that already holds them. bind walks the ids in a fixed
 * order and throws on the first one it cannot find, so every instance has all fields set.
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

public final class WidgetGameDetailOverCardBinding implements ViewBinding {
    /**
     * The view handed to bind; after inflate this is the caller's parent, which may hold other
     * children besides this layout's views.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout overlayContainer;

    @NonNull
    public final ImageView teamLogoHome;

    @NonNull
    public final ImageView teamLogoAway;

    @NonNull
    public final RecyclerView eventList;

    @NonNull
    public final RecyclerView statList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView scoreText;

    /**
     * Filled from the id secondary_text, not from an id named after time.
     */
    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Private, so instances exist only after bind has found every view; it stores the references
     * as given.
     */
    private WidgetGameDetailOverCardBinding(@NonNull View rootView,
            @NonNull FrameLayout overlayContainer, @NonNull ImageView teamLogoHome,
            @NonNull ImageView teamLogoAway, @NonNull RecyclerView eventList,
            @NonNull RecyclerView statList, @NonNull TextView titleText,
            @NonNull TextView scoreText, @NonNull TextView timeText, @NonNull TextView dateText,
            @NonNull TextView statusText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.overlayContainer = overlayContainer;
        this.teamLogoHome = teamLogoHome;
        this.teamLogoAway = teamLogoAway;
        this.eventList = eventList;
        this.statList = statList;
        this.titleText = titleText;
        this.scoreText = scoreText;
        this.timeText = timeText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetGameDetailOverCardBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id, searches below rootView and breaks out on null, so the first missing
        // id ends the scan and later ones are never checked. A view that has the id but is of
        // another type makes the cast throw ClassCastException instead.
        missingId: {
            id = R.id.overlay_container;
            // findChildViewById searches rootView's children and their subtrees, not rootView
            // itself. A root that is not a ViewGroup finds nothing, so bind then fails here naming
            // overlay_container.
            FrameLayout overlayContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (overlayContainer == null) {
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

            id = R.id.event_list;
            RecyclerView eventList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (eventList == null) {
                break missingId;
            }

            id = R.id.stat_list;
            RecyclerView statList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (statList == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.score_text;
            TextView scoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (scoreText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.date_text;
            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned views.
            return new WidgetGameDetailOverCardBinding(rootView, overlayContainer,
                    teamLogoHome, teamLogoAway, eventList, statList, titleText, scoreText, timeText,
                    dateText, statusText, subtitleText);
        }
        // id still holds the failed id because it was declared outside the block. If
        // team_logo_away is absent, the message names it even when later ids are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WidgetGameDetailOverCardBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not checked at runtime, so a null parent is rejected here with a message
        // naming the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // With a non-null root and no attach flag, the inflater attaches the layout's views to
        // parent, so bind then finds them as its descendants.
        inflater.inflate(R.layout.widget_game_detail_over_card, parent);
        return bind(parent);
    }
}
