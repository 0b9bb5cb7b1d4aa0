package binders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.formatDate
import com.bumptech.glide.Glide
import models.ConfrontationUiModel

/**
 * Fills a confrontation card's views from its model when constructed: both teams' logos (flags),
 * the competition icon, the names, the scores, the status, and the time and day of the game. Only
 * the views given are filled. The score-or-date slot shows "home - away" once both scores are
 * known, the kick-off time before that.
 */
class ConfrontationFlagsLoader(
    uiModel: ConfrontationUiModel,
    confrontationViews: ConfrontationViews,
    context: Context,
) {
    /** The card and the views it has for each part of the game. */
    class ConfrontationViews(
        val confrontationContainer: View,
        val iconView: ImageView? = null,
        val homeLogoView: ImageView,
        val awayLogoView: ImageView,
        val homeNameView: TextView? = null,
        val awayNameView: TextView? = null,
        val homeScoreView: TextView? = null,
        val awayScoreView: TextView? = null,
        val scoreDateView: TextView? = null,
        val statusView: TextView? = null,
        val scoreDividerView: TextView? = null,
        val scoreDateLabelView: TextView? = null,
        val periodView: TextView? = null,
        val labelView: TextView? = null,
        val valueView: TextView? = null,
    ) {
        /** The older cards' names for the same views: the date slot, the game's period, the competition's label and round. */
        constructor(
            cardWidget: View,
            eventIconImageView: ImageView? = null,
            homeImageView: ImageView,
            awayImageView: ImageView,
            dateTextView: TextView? = null,
            statusTextView: TextView? = null,
            homeNameTextView: TextView? = null,
            awayNameTextView: TextView? = null,
            awayScoreTextView: TextView? = null,
            periodTextView: TextView? = null,
            labelTextView: TextView? = null,
            valueTextView: TextView? = null,
        ) : this(
            confrontationContainer = cardWidget,
            iconView = eventIconImageView,
            homeLogoView = homeImageView,
            awayLogoView = awayImageView,
            homeNameView = homeNameTextView,
            awayNameView = awayNameTextView,
            awayScoreView = awayScoreTextView,
            scoreDateView = dateTextView,
            statusView = statusTextView,
            periodView = periodTextView,
            labelView = labelTextView,
            valueView = valueTextView,
        )
    }

    init {
        val views = confrontationViews
        val home = uiModel.firstTeam
        val away = uiModel.secondTeam
        // Requests are tied to the card, so they stop with it.
        val glide = Glide.with(views.confrontationContainer)
        glide.load(home.logoUrl).into(views.homeLogoView)
        glide.load(away.logoUrl).into(views.awayLogoView)
        views.iconView?.let { glide.load(uiModel.iconUrl).into(it) }

        views.homeNameView?.text = home.name
        views.awayNameView?.text = away.name
        views.homeScoreView?.text = home.score?.toString()
        views.awayScoreView?.text = away.score?.toString()
        views.statusView?.text = uiModel.status.label

        val time = uiModel.confrontationDate.formatDate(TIME_PATTERN)
        views.scoreDateView?.text =
            if (home.score != null && away.score != null) "${home.score} - ${away.score}" else time
        views.scoreDividerView?.text = time
        views.scoreDateLabelView?.text = uiModel.confrontationDate.formatDate(DAY_PATTERN)
        views.periodView?.text = uiModel.period
        views.labelView?.text = uiModel.contentLabel?.resolve(context)
        views.valueView?.text = uiModel.round
    }

    private companion object {
        const val TIME_PATTERN = "HH:mm"
        const val DAY_PATTERN = "dd/MM"
    }
}
