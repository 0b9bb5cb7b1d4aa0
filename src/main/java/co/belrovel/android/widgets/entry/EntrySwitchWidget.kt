/*
 * Shows one switch row (title, subtitle and toggle) from an EntrySwitchUIModel chosen by position
 * in a list, and reports toggles to a BlockActionListener. The layout is inflated into the view
 * once, and bind can run again for each new item. Each bind resets the switch and then attaches a
 * callback tied to the current model. A disabled model disables the switch and shows the overlay.
 */
package co.belrovel.android.widgets.entry

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import co.belrovel.android.ui.databinding.WidgetEntrySwitchBinding
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.ListPositionAndListener
import co.belrovel.android.model.EntrySwitchUIModel

class EntrySwitchWidget(context: Context) : FrameLayout(context) {

    private val binding: WidgetEntrySwitchBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = WidgetEntrySwitchBinding.inflate(inflater, this)
    }

    private fun dispatchCheckChange(
        listener: BlockActionListener?,
        uiModel: EntrySwitchUIModel,
        compoundButton: CompoundButton,
        newIsChecked: Boolean
    ) {
        if (listener != null) {
            // Sends a copy of the bound model with isChecked set to the new value, so the listener
            // sees the state after the toggle while the bound model stays unchanged. With no
            // listener, the toggle is dropped.
            listener.onBlockAction(
                BlockAction.EntrySwitchChanged(
                    uiModel.copy(
                        isChecked = newIsChecked
                    )
                )
            )
        }
    }

    fun bind(uiModelAndListener: ListPositionAndListener<EntrySwitchUIModel>) {
        // position must be a valid index into list, or this lookup throws.
        val uiModel = uiModelAndListener.list[uiModelAndListener.position]
        val listener = uiModelAndListener.listener

        layoutParams =
            layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

        // Subtitle and title
        uiModel.description?.let {
            binding.subtitleView.text = it.resolve(context)
        }
        uiModel.title?.let {
            binding.titleView.text = it.resolve(context)
        }

        // Removing the listener first keeps the isChecked assignment below from firing the
        // callback left by an earlier bind.
        binding.toggleSwitch.setOnCheckedChangeListener(null)
        binding.toggleSwitch.isChecked = uiModel.isChecked
        binding.toggleSwitch.setOnCheckedChangeListener { compoundButton, newIsChecked ->
            dispatchCheckChange(listener, uiModel, compoundButton, newIsChecked)
        }
        // The overlay covers the entry while it is disabled
        binding.overlay.visibility = if (uiModel.isEnable) GONE else VISIBLE

        binding.toggleSwitch.isEnabled = uiModel.isEnable
    }
}
