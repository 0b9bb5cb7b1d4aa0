/*
 * Shows an entry row with a title and a right-side icon loaded from a URL, using the model's
 * fallback resources where values are missing. bind sets the row size, clears any image from an
 * earlier bind, fills in the title and icon, and then wires a click that sends an EntryClick
 * action.
 */
package co.belrovel.android.widgets.entry

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import fr.dratetro.R
import co.belrovel.android.ui.databinding.WidgetEntryBinding
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.UIModelAndListener
import com.bumptech.glide.Glide
import models.EntryUiModel

class EntryWidget(context: Context) : FrameLayout(context) {

    private val binding: WidgetEntryBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = WidgetEntryBinding.inflate(inflater, this)
    }

    fun bind(uiModelAndListener: UIModelAndListener<EntryUiModel>) {
        val uiModel = uiModelAndListener.uiModel
        val listener = uiModelAndListener.listener

        layoutParams =
            layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height =
                    resources.getDimension(R.dimen.entry_height).toInt()
            }
        // Cancelling the pending Glide request and clearing the bitmap keeps a reused row from
        // showing, or later receiving, a previous model's image.
        Glide.with(this).clear(binding.rightIconView)
        binding.rightIconView.setImageBitmap(null)

        // A null title uses the fallback's string resource. With neither, the text is set to null.
        binding.titleView.text = uiModel.title ?: uiModel.fallback?.let {
            resources.getString(it.titleRes)
        }

        // When imageUrl is null, the fallback's iconRes is shown if the fallback and its icon are
        // both present.
        if (uiModel.imageUrl == null || Glide.with(this).load(uiModel.imageUrl!!).into(binding.rightIconView) == null) {
            uiModel.fallback?.let { fallback ->
                fallback.iconRes?.let {
                    binding.rightIconView.setImageResource(it)
                }
            }
        }

        // Only a model with an action makes the container clickable and forwards taps to the
        // listener.
        if (uiModel.action != null) {
            binding.container.isClickable = true
            binding.container.setOnClickListener {
                listener?.onBlockAction(
                    BlockAction.EntryClick(uiModel)
                )
            }
        } else {
            binding.container.isClickable = false
        }
    }
}
