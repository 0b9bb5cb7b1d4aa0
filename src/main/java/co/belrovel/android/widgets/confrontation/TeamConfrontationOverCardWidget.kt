/*
 * Shows a finished confrontation on a card of fixed size. Each bindUiModel call resizes the card
 * from the base dimensions. It takes the shared information views out of the over layout and
 * passes them, with the team, logo and score views, to ConfrontationOverBinder. Finally it writes
 * the over label, shows the left value view and attaches the click handler. The card must already
 * have layout params when bindUiModel is called.
 */
package co.belrovel.android.widgets.confrontation

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isVisible
import fr.dratetro.R
import co.belrovel.android.ui.databinding.ViewSportConfrontationInformationsBinding
import co.belrovel.android.ui.databinding.WidgetOverTeamConfrontationBinding
import co.belrovel.android.widgets.UIModelAndListener
import models.ConfrontationUiModel
import binders.ConfrontationFlagsLoader
import binders.ConfrontationOverBinder

class TeamConfrontationOverCardWidget(context: Context) :
    TeamConfrontationBaseCardWidget(context) {
    private val binding = WidgetOverTeamConfrontationBinding.inflate(
        LayoutInflater.from(context), this
    )

    fun bindUiModel(uiModelAndListener: UIModelAndListener<ConfrontationUiModel>) {
        val uiModelBlock = uiModelAndListener.uiModel
        val listener = uiModelAndListener.listener
        layoutParams = layoutParams.apply {
            width = intendedWidth
            height = intendedHeight
        }

        // The information views are looked up under the over layout's root, so that layout has to
        // contain them for bind to succeed.
        val infoBinding = ViewSportConfrontationInformationsBinding.bind(binding.root)

        // The binder gets the label view and the left value view, which the live card does not
        // pass. The instance is not kept.
        ConfrontationOverBinder(
            uiModel = uiModelBlock,
            confrontationViews = ConfrontationFlagsLoader.ConfrontationViews(
                cardWidget = this,
                eventIconImageView = binding.eventIcon,
                homeImageView = binding.homeLogo,
                awayImageView = binding.awayLogo,
                dateTextView = binding.dateText,
                statusTextView = binding.statusText,
                homeNameTextView = binding.homeNameText,
                awayNameTextView = binding.awayNameText,
                awayScoreTextView = binding.awayScoreText,
                labelTextView = infoBinding.labelView,
                valueTextView = infoBinding.valueLeftView,
            ),
            context = context
        )
        // The home score view shows the over label rather than a number.
        binding.homeScoreText.text = context.getString(R.string.over_label)
        // Visibility is set on every bind: left shown, right hidden. The upcoming card does the
        // reverse.
        infoBinding.valueRightView.isGone = true
        infoBinding.valueLeftView.isVisible = true
        onClick(uiModelBlock, listener)
    }
}
