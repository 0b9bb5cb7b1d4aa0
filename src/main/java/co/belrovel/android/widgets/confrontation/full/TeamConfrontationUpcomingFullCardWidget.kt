/*
 * Shows an upcoming confrontation as a full-size card. bindModel sizes the card, tries to bind the
 * shared information views and passes the views to ConfrontationFlagsLoader. The divider and the
 * date label go either into the information views or into the card's own title and date views. It
 * also sets a click listener that sends a Confrontation action through handleClick.
 */
package co.belrovel.android.widgets.confrontation.full

import android.content.Context
import android.view.LayoutInflater
import binders.ConfrontationFlagsLoader
import co.belrovel.android.config.RemoteConfig
import co.belrovel.android.ui.databinding.ViewSportConfrontationInformationsBinding
import co.belrovel.android.ui.databinding.WidgetFullUpcomingTeamConfrontationBinding
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.UIModelAndListener
import models.ConfrontationUiModel

class TeamConfrontationUpcomingFullCardWidget(context: Context) : TeamConfrontationFullBaseCardWidget(context) {
    private val binding = WidgetFullUpcomingTeamConfrontationBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Does nothing unless the model has a confrontation id, the remote click flag is on and a
     * listener was passed.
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

        // Falls back to the card's own views when the informations layout cannot be bound
        val informationsBinding = try {
            // Any exception thrown by bind, not only one for a missing view, makes the binding
            // null.
            ViewSportConfrontationInformationsBinding.bind(binding.root)
        } catch (e: Exception) {
            null
        }

        // The loader is called only for what its constructor does; nothing keeps the instance.
        ConfrontationFlagsLoader(
            uiModel,
            ConfrontationFlagsLoader.ConfrontationViews(
                confrontationContainer = this,
                iconView = binding.iconView,
                homeLogoView = binding.homeLogoView,
                awayLogoView = binding.awayLogoView,
                homeNameView = binding.homeNameView,
                awayNameView = binding.awayNameView,
                scoreDividerView = informationsBinding?.labelView ?: binding.titleView,
                scoreDateLabelView = informationsBinding?.valueLeftView ?: binding.dateView,
            ),
            context
        )

        // Runs only when the information views were bound; for example, teams named A and B give
        // the text A - B.
        informationsBinding?.valueRightView?.text =
            "${uiModel.firstTeam.name} - ${uiModel.secondTeam.name}"

        // The listener is replaced on each bind, so a click always uses the latest model and
        // listener.
        setOnClickListener { handleClick(uiModel, listener) }
    }
}
