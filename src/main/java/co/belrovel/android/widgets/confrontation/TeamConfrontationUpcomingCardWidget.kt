/*
 * Shows a confrontation that has not started yet, on a card of fixed size. Each bindUiModel call
 * resizes the card and passes only the badge, logos, label and left value view to
 * ConfrontationFlagsLoader. It then writes the upcoming label, puts both team names into the right
 * value view, shows that view in place of the left one and attaches the click handler.
 */
package co.belrovel.android.widgets.confrontation

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isVisible
import fr.dratetro.R
import co.belrovel.android.ui.databinding.ViewSportConfrontationInformationsBinding
import co.belrovel.android.ui.databinding.WidgetUpcomingTeamConfrontationBinding
import co.belrovel.android.widgets.UIModelAndListener
import models.ConfrontationUiModel
import binders.ConfrontationFlagsLoader

class TeamConfrontationUpcomingCardWidget(context: Context) :
    TeamConfrontationBaseCardWidget(context) {
    private val binding = WidgetUpcomingTeamConfrontationBinding.inflate(
        LayoutInflater.from(context), this
    )

    fun bindUiModel(uiModelAndListener: UIModelAndListener<ConfrontationUiModel>) {
        val uiModelBlock = uiModelAndListener.uiModel
        val listener = uiModelAndListener.listener
        layoutParams = layoutParams.apply {
            width = intendedWidth
            height = intendedHeight
        }

        // The information views are bound from the upcoming layout's root, which must include
        // them.
        val infoBinding = ViewSportConfrontationInformationsBinding.bind(binding.root)
        // The away badge fills the event icon slot. No date, status, name or score views are
        // passed.
        ConfrontationFlagsLoader(
            uiModel = uiModelBlock,
            confrontationViews = ConfrontationFlagsLoader.ConfrontationViews(
                cardWidget = this,
                eventIconImageView = binding.awayBadge,
                homeImageView = binding.homeLogo,
                awayImageView = binding.awayLogo,
                labelTextView = infoBinding.labelView,
                valueTextView = infoBinding.valueLeftView,
            ),
            context = context
        )
        // The time view shows the upcoming label rather than a time.
        binding.timeText.text = context.getString(R.string.upcoming_label)
        // Teams named "Lyon" and "Nice" give the text "Lyon - Nice".
        infoBinding.valueRightView.text =
            "${uiModelBlock.firstTeam.name} - ${uiModelBlock.secondTeam.name}"
        // Right shown and left hidden, the reverse of the over card. The loader may still write to
        // the hidden left view.
        infoBinding.valueRightView.isVisible = true
        infoBinding.valueLeftView.isGone = true
        // Attached last, after the views have been filled.
        onClick(uiModelBlock, listener)
    }
}
