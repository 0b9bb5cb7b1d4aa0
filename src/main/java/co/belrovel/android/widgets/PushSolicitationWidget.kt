/*
 * A banner that asks the user to turn on push notifications. bind sets message and action texts
 * for the solicitation source, shows or hides the close button, and wires both buttons. Each
 * button forwards a fixed BlockAction to the listener it was bound with.
 */
package co.belrovel.android.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isGone
import fr.dratetro.R
import co.belrovel.android.ui.databinding.PushSolicitationWidgetBinding
import co.belrovel.android.uimodels.PushSolicitationSource
import app.uimodels2.PushSolicitationUIModel

class PushSolicitationWidget(context: Context) : FrameLayout(context) {
    val binding = PushSolicitationWidgetBinding.inflate(LayoutInflater.from(context), this)

    private fun onCloseClicked(
        blockActionListener: BlockActionListener?,
        view: View
    ) {
        blockActionListener?.onBlockAction(BlockAction.ClosePushSolicitation)
    }

    private fun onActionClicked(
        blockActionListener: BlockActionListener?,
        view: View
    ) {
        blockActionListener?.onBlockAction(BlockAction.ActivatePushSolicitation)
    }

    fun bind(uiModelAndListener: UIModelAndListener<PushSolicitationUIModel>) {
        val (uiModel, blockActionListener) = uiModelAndListener

        val source = uiModel.source
        // A null canDismiss counts as dismissible, so the close button is shown unless the model
        // explicitly says false.
        val canClose = uiModel.canDismiss ?: true

        // For any other source the two texts are left untouched, so they keep the layout defaults
        // or the values from an earlier bind.
        when (source) {
            PushSolicitationSource.HOME -> {
                binding.actionText.text = context.getString(R.string.home_action_text)
                binding.messageText.text = context.getString(R.string.home_message_text)
            }
            PushSolicitationSource.PUSH_SETTINGS -> {
                binding.actionText.text = context.getString(R.string.settings_action_text)
                binding.messageText.text = context.getString(R.string.settings_message_text)
            }
            else -> {
                // no op
            }
        }

        binding.acceptButton.text = context.getString(R.string.accept_button_text)
        // A close button hidden this way takes no space in the layout.
        binding.closeButton.isGone = !canClose

        // Listeners are replaced on each bind, so clicks go to the latest listener. With a null
        // listener, clicks do nothing.
        binding.closeButton.setOnClickListener { onCloseClicked(blockActionListener, it) }
        binding.acceptButton.setOnClickListener { onActionClicked(blockActionListener, it) }
    }
}
