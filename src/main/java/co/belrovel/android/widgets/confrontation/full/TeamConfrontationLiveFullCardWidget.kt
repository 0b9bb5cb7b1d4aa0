/*
 * Shows a live confrontation as a full-size card. bindModel sizes the card, passes the model and
 * this card's views to ConfrontationFlagsLoader, colours the live icon, styles two text views and
 * installs a click listener. handleClick then forwards a Confrontation action to the model's
 * listener when that is allowed. Each bindModel call overwrites the styling and the click
 * listener, so the card can be rebound with another model.
 */
package co.belrovel.android.widgets.confrontation.full

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import binders.ConfrontationFlagsLoader
import co.belrovel.android.config.RemoteConfig
import fr.dratetro.R
import co.belrovel.android.ui.databinding.WidgetFullLiveTeamConfrontationBinding
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.UIModelAndListener
import models.ConfrontationUiModel

class TeamConfrontationLiveFullCardWidget(context: Context) : TeamConfrontationFullBaseCardWidget(context) {
    private val binding = WidgetFullLiveTeamConfrontationBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Sends nothing unless the model has a confrontation id, the remote flag for confrontation
     * clicks is on and a listener was given; the id is passed into the action.
     */
    private fun handleClick(uiModel: ConfrontationUiModel, listener: BlockActionListener?) {
        uiModel.confrontationId?.let {
            if (RemoteConfig.isConfrontationClickEnabled() && listener != null) {
                listener.onBlockAction(
                    BlockAction.Confrontation(
                        uiModel.widgetId,
                        it,
                        uiModel.contentLabel?.resolve(context),
                        uiModel.confrontationDate,
                        uiModel.status.gameStatus
                    )
                )
            }
        }
    }

    fun bindModel(modelAndListener: UIModelAndListener<ConfrontationUiModel>) {
        val uiModel = modelAndListener.uiModel
        val listener = modelAndListener.listener

        // The existing layout params are changed in place, so the card must already have them, as
        // it does once it has been added to a parent.
        layoutParams = layoutParams.apply {
            width = intendedWidth
            height = intendedHeight
        }

        // Only the constructor call is made here; the loader instance is not kept.
        ConfrontationFlagsLoader(
            uiModel,
            ConfrontationFlagsLoader.ConfrontationViews(
                confrontationContainer = this,
                homeLogoView = binding.homeLogoView,
                awayLogoView = binding.awayLogoView,
                homeNameView = binding.awayNameView,
                awayNameView = binding.timeView,
                homeScoreView = binding.homeScoreView,
                awayScoreView = binding.awayScoreView,
                scoreDateView = binding.homeNameView,
                statusView = binding.statusView
            ),
            context
        )

        binding.liveIconView.setBackgroundColor(Color.parseColor("#EE6363"))

        // The text appearance is applied before the colours below because a style can carry its
        // own text colour, which would otherwise replace live_text_color.
        if (resources.getBoolean(R.bool.use_alternate_text_appearance)) {
            TextViewCompat.setTextAppearance(binding.awayNameView, R.style.live_text_alternate)
            TextViewCompat.setTextAppearance(binding.timeView, R.style.live_text_alternate)
        } else {
            TextViewCompat.setTextAppearance(binding.awayNameView, R.style.live_text_default)
            TextViewCompat.setTextAppearance(binding.timeView, R.style.live_text_default)
        }
        binding.awayNameView.setTextColor(ContextCompat.getColor(context, R.color.live_text_color))
        binding.timeView.setTextColor(ContextCompat.getColor(context, R.color.live_text_color))

        // The lambda captures this bind's model and listener and replaces any listener left from
        // an earlier bind.
        setOnClickListener {
            handleClick(uiModel, listener)
        }
    }
}
