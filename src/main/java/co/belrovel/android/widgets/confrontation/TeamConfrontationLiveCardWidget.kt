/*
 * Shows an in-progress confrontation on a card of fixed size. Construction inflates the live
 * layout into the card. Each bindUiModel call then resizes the card, hands the layout's views to
 * ConfrontationFlagsLoader, writes the live label and attaches the click handler.
 */
package co.belrovel.android.widgets.confrontation

import android.content.Context
import android.view.LayoutInflater
import fr.dratetro.R
import co.belrovel.android.ui.databinding.WidgetLiveTeamConfrontationBinding
import co.belrovel.android.widgets.UIModelAndListener
import models.ConfrontationUiModel
import binders.ConfrontationFlagsLoader

class TeamConfrontationLiveCardWidget(context: Context) :
    TeamConfrontationBaseCardWidget(context) {

    /**
     * Inflating with this as the parent attaches the layout at construction, so the bound views
     * exist before the first bind.
     */
    private val binding = WidgetLiveTeamConfrontationBinding.inflate(
        LayoutInflater.from(context), this
    )

    fun bindUiModel(uiModelAndListener: UIModelAndListener<ConfrontationUiModel>) {
        val uiModelBlock = uiModelAndListener.uiModel
        val listener = uiModelAndListener.listener
        // The card must already have layout params, for example from being added to a parent.
        // Assigning them again requests a new layout.
        layoutParams = layoutParams.apply {
            width = intendedWidth
            height = intendedHeight
        }

        // The loader instance is not kept. minuteText fills the date slot, and no home score view
        // is passed.
        ConfrontationFlagsLoader(
            uiModel = uiModelBlock,
            confrontationViews = ConfrontationFlagsLoader.ConfrontationViews(
                cardWidget = this,
                eventIconImageView = binding.eventIcon,
                homeImageView = binding.homeLogo,
                awayImageView = binding.awayLogo,
                dateTextView = binding.minuteText,
                statusTextView = binding.statusText,
                homeNameTextView = binding.homeNameText,
                awayNameTextView = binding.awayNameText,
                awayScoreTextView = binding.awayScoreText,
                periodTextView = binding.periodText,
            ),
            context = context
        )
        // The home score view shows the live label rather than a number.
        binding.homeScoreText.text = context.getString(R.string.live_label)
        onClick(uiModelBlock, listener)
    }
}
