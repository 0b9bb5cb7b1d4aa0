/*
 * Gives the confrontation cards their shared size, corner radius and click handling. Subclasses
 * read intendedWidth and intendedHeight when they bind, and they call onClick last to attach the
 * tap handler. The card stays flat because its elevation is set to zero.
 */
package co.belrovel.android.widgets.confrontation

import android.content.Context
import androidx.cardview.widget.CardView
import co.belrovel.android.config.RemoteConfig
import fr.dratetro.R
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.BlockActionListener
import models.ConfrontationUiModel

open class TeamConfrontationBaseCardWidget(context: Context) : CardView(context) {
    /**
     * getDimension returns pixels as a float, and toInt truncates it. Both sizes are read once,
     * when the card is constructed.
     */
    protected val intendedWidth = resources.getDimension(R.dimen.team_confrontation_card_width).toInt()
    protected val intendedHeight = resources.getDimension(R.dimen.team_confrontation_card_height).toInt()

    init {
        radius = resources.getDimensionPixelSize(R.dimen.team_confrontation_card_radius).toFloat()
        elevation = 0f
    }

    // Reports a click on the card to the listener when the remote feature is enabled
    fun onClick(uiModel: ConfrontationUiModel, listener: BlockActionListener?) {
        // setOnClickListener replaces any earlier listener, so a rebind keeps only the latest
        // model captured here.
        setOnClickListener {
            // A null confrontationId makes the click do nothing. The remote flag is checked at
            // click time, so a change to it applies without a rebind.
            uiModel.confrontationId?.let { matchId ->
                if (RemoteConfig.isConfrontationClickEnabled()) listener?.onBlockAction(
                    BlockAction.Confrontation(
                        uiModel.widgetId,
                        matchId,
                        uiModel.contentLabel?.resolve(context),
                        uiModel.confrontationDate,
                        uiModel.status.gameStatus
                    )
                )
            }
        }
    }
}
