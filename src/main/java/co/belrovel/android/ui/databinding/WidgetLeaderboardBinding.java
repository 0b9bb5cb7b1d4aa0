/*
 * Wraps the widget_leaderboard layout. It resolves eleven views through the constructor plus one
 * more, bonus, which the constructor looks up itself. inflate adds the layout's views into a
 * caller's parent and binds it; bind also accepts a tree that already holds them. bind checks
 * every required id in a fixed order, leaderboard_bonus last, and throws on the first one missing,
 * so the constructor only runs on a complete tree.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetLeaderboardBinding implements ViewBinding {
    @NonNull
    private final View rootView;

  /**
   * Not passed to the constructor: it is found with View.findViewById, which tests rootView itself
   * before its descendants, so it can be the root.
   */
  @NonNull
  public final View bonus;

    @NonNull
    public final View headerDivider;

    @NonNull
    public final TextView rankText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView scoreText;

    @NonNull
    public final RecyclerView entryList;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final TextView positionText;

    @NonNull
    public final TextView pointsText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final TextView footerText;

    private WidgetLeaderboardBinding(@NonNull View rootView, @NonNull View headerDivider,
            @NonNull TextView rankText, @NonNull TextView nameText, @NonNull TextView scoreText,
            @NonNull RecyclerView entryList, @NonNull TextView totalText,
            @NonNull TextView positionText, @NonNull TextView pointsText, @NonNull TextView labelText,
            @NonNull View footerDivider, @NonNull TextView footerText) {
        this.rootView = rootView;
    // bind has just confirmed this id resolves on the same tree, so this second lookup returns
    // that same view rather than null.
    this.bonus = rootView.findViewById(R.id.leaderboard_bonus);
        this.headerDivider = headerDivider;
        this.rankText = rankText;
        this.nameText = nameText;
        this.scoreText = scoreText;
        this.entryList = entryList;
        this.totalText = totalText;
        this.positionText = positionText;
        this.pointsText = pointsText;
        this.labelText = labelText;
        this.footerDivider = footerDivider;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetLeaderboardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // headerDivider and footerDivider are kept as plain View with no cast, so any view
            // type carrying these ids is accepted.
            id = R.id.header_divider;
            View headerDivider = ViewBindings.findChildViewById(rootView, id);
            if (headerDivider == null) {
                break missingId;
            }

            id = R.id.rank_text;
            TextView rankText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rankText == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // Resolved from leaderboard_score_text, not the score_text id read by the game detail
            // over-card binding.
            id = R.id.leaderboard_score_text;
            TextView scoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (scoreText == null) {
                break missingId;
            }

            id = R.id.entry_list;
            RecyclerView entryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (entryList == null) {
                break missingId;
            }

            id = R.id.total_text;
            TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = R.id.position_text;
            TextView positionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (positionText == null) {
                break missingId;
            }

            id = R.id.points_text;
            TextView pointsText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pointsText == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // footerDivider comes from the id secondary_text.
            id = R.id.secondary_text;
            View footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Checked with findViewById rather than findChildViewById, so a root that carries this
            // id passes. The view is not kept here because the constructor finds it again.
            id = R.id.leaderboard_bonus;
            if (rootView.findViewById(id) == null) {
                break missingId;
            }

            return new WidgetLeaderboardBinding(rootView, headerDivider, rankText,
                    nameText, scoreText, entryList, totalText, positionText, pointsText, labelText,
                    footerDivider, footerText);
        }
        // Example: with footer_text present but leaderboard_bonus absent, every earlier step
        // passes and the message names leaderboard_bonus.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WidgetLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Runtime guard, as @NonNull is not enforced.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Attaches the layout's views to parent before binding it, so bonus is the first view
        // under parent with that id, which may be one that was already there.
        inflater.inflate(R.layout.widget_leaderboard, parent);
        return bind(parent);
    }
}
