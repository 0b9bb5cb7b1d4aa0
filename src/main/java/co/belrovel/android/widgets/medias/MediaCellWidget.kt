/*
 * Shows one media entry from a list as either its logo image or its name as text, repeats the name
 * as subtitle, and opens the media page on tap. bind() receives the whole list plus a position, so
 * the click action can carry the list, the index and the block position together.
 */
package co.belrovel.android.widgets.medias

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import co.belrovel.android.ui.databinding.WidgetMediaBinding
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.UIModelsPositionsAndListener
import com.bumptech.glide.Glide
import app.uimodels2.MediaUiModel

class MediaCellWidget(context: Context) : LinearLayout(context) {

    private val binding = WidgetMediaBinding.inflate(LayoutInflater.from(context), this)

    /**
     * A null width fills the parent. Before attachment the change is deferred to the first attach,
     * since layout params are not yet set.
     */
    fun setCellWidth(cellWidth: Int?) {
        if (isAttachedToWindow) {
            val layoutParams = this.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = cellWidth ?: ViewGroup.LayoutParams.MATCH_PARENT
            this.layoutParams = layoutParams
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    val layoutParams = layoutParams as ViewGroup.LayoutParams
                    layoutParams.width = cellWidth ?: ViewGroup.LayoutParams.MATCH_PARENT
                    this@MediaCellWidget.layoutParams = layoutParams
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    fun bind(uiModelAndListener: UIModelsPositionsAndListener<MediaUiModel>) {
        val uiModels = uiModelAndListener.uiModels
        val position = uiModelAndListener.position
        val blockPosition = uiModelAndListener.blockPosition
        val listener = uiModelAndListener.listener

        // position must be a valid index into uiModels, otherwise this throws.
        val uiModel = uiModels[position]

        // Clears the previous bitmap so a rebound cell does not show the old logo while Glide
        // loads the new one.
        binding.imageView.setImageBitmap(null)
        // A null or blank logo falls back to showing the name as text.
        if (!uiModel.logo.isNullOrBlank()) {
            binding.imageView.isVisible = true
            binding.titleView.isVisible = false
            Glide.with(this).load(uiModel.logo).into(binding.imageView)
        } else {
            binding.imageView.isVisible = false
            binding.titleView.isVisible = true
            binding.titleView.text = uiModel.name
        }
        binding.subtitleView.text = uiModel.name
        // With a null listener the tap does nothing. Otherwise the action receives the full list,
        // this position, blockPosition and the item's properties.
        setOnClickListener {
            listener?.onBlockAction(BlockAction.OpenMediaPage(uiModels, position, blockPosition, uiModel.properties))
        }
    }
}
