/*
 * Shows a finished confrontation as a full-size card. bindModel sizes the card and hands the model
 * and the card's views to ConfrontationOverBinder. It then fills the shared information views with
 * the formatted date and the resolved content label, and sets the click listener that routes
 * through handleClick to send a Confrontation action.
 */
package co.belrovel.android.widgets.confrontation.full

import android.content.Context
import android.view.LayoutInflater
import binders.ConfrontationFlagsLoader
import binders.ConfrontationOverBinder
import co.belrovel.android.config.RemoteConfig
import fr.dratetro.R
import co.belrovel.android.ui.databinding.ViewSportConfrontationInformationsBinding
import co.belrovel.android.ui.databinding.WidgetFullOverTeamConfrontationBinding
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.UIModelAndListener
import app.util.formatDate
import models.ConfrontationUiModel

class TeamConfrontationOverFullCardWidget(context: Context) : TeamConfrontationFullBaseCardWidget(context) {
    private val binding = WidgetFullOverTeamConfrontationBinding.inflate(
        LayoutInflater.from(context),
        this,
    )

    /**
     * A click does nothing unless there is a confrontation id, the remote confrontation-click flag
     * is enabled and a listener exists.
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

        layoutParams = layoutParams.apply {
            width = intendedWidth
            height = intendedHeight
        }

        // The binder is built only for what its constructor does; the instance is discarded.
        ConfrontationOverBinder(
            uiModel,
            ConfrontationFlagsLoader.ConfrontationViews(
                confrontationContainer = this,
                iconView = binding.iconView,
                homeLogoView = binding.homeLogoView,
                awayLogoView = binding.awayLogoView,
                homeNameView = binding.awayNameView,
                awayNameView = binding.timeView,
                homeScoreView = binding.homeScoreView,
                awayScoreView = binding.awayScoreView,
                scoreDateView = binding.homeNameView,
            ),
            context
        )

        // Binds the information views found inside this card's root; an exception thrown by bind
        // is not caught here.
        ViewSportConfrontationInformationsBinding.bind(binding.root).apply {
            // The date pattern comes from string resources, so the displayed format follows the
            // app's resources.
            labelView.text = uiModel.confrontationDate.formatDate(
                context.getString(R.string.confrontation_date_format)
            )
            // A null content label sets null, which clears any text left from a previous bind.
            valueLeftView.text = uiModel.contentLabel?.resolve(context)
        }

        setOnClickListener { handleClick(uiModel, listener) }
    }
}
