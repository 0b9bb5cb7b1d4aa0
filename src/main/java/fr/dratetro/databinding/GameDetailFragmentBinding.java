/*
 * Holds the game detail screen: a ConstraintLayout root, which also fills the container field,
 * plus a back ImageView, a FrameLayout, two TextViews, two plain Views and a nested
 * ConstraintLayout. inflate builds game_detail_fragment and passes it to bind. bind finds seven
 * ids in order, takes container from the root itself, and throws naming the first id it cannot
 * find. Only bind creates instances, so every field is non-null.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GameDetailFragmentBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView groupOrRound;

    /**
     * headerBottomLine and headerTopLine are typed as plain View, so bind stores whatever view has
     * that id without a cast.
     */
    @NonNull
    public final View headerBottomLine;

    @NonNull
    public final View headerTopLine;

    /**
     * The same object as rootView: bind sets it from the root it was given, not by looking up an
     * id.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ConstraintLayout subLayout;

    private GameDetailFragmentBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView backIcon, @NonNull FrameLayout content, @NonNull TextView date,
        @NonNull TextView groupOrRound, @NonNull View headerBottomLine,
        @NonNull View headerTopLine, @NonNull ConstraintLayout container,
        @NonNull ConstraintLayout subLayout) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.content = content;
        this.date = date;
        this.groupOrRound = groupOrRound;
        this.headerBottomLine = headerBottomLine;
        this.headerTopLine = headerTopLine;
        this.container = container;
        this.subLayout = subLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have nothing to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the new root for bind; parent must be non-null when
        // attachToParent is true, because it is used directly below.
        View root = inflater.inflate(R.layout.game_detail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameDetailFragmentBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.back_icon;
            ImageView backIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.content;
            FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.group_or_round;
            TextView groupOrRound = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (groupOrRound == null) {
                break missingId;
            }

            id = R.id.header_bottom_line;
            // No cast here, so any view type with this id passes; only its absence makes bind
            // throw.
            View headerBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (headerBottomLine == null) {
                break missingId;
            }

            id = R.id.header_top_line;
            View headerTopLine = ViewBindings.findChildViewById(rootView, id);
            if (headerTopLine == null) {
                break missingId;
            }

            // This cast sits between lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException only after the first six ids are found, and before sub_layout is
            // checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.sub_layout;
            ConstraintLayout subLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (subLayout == null) {
                break missingId;
            }

            // container is passed twice, as the root and as the container field, so getRoot() and
            // container return the same view.
            return new GameDetailFragmentBinding(container, backIcon, content, date, groupOrRound,
                headerBottomLine, headerTopLine, container, subLayout);
        }
        // The message reports the first missing id in lookup order; if back_icon and sub_layout
        // are both missing, it names back_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
