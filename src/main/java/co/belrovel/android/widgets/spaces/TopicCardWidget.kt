/*
 * Shows one topic card from a list of topic UI models. A tap is reported as an OpenTopic block
 * action that carries the whole list, the card's position, its properties and the block position.
 */
package co.belrovel.android.widgets.spaces

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import co.belrovel.android.ui.databinding.TopicCardWidgetBinding
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.UIModelsPositionsAndListener
import app.uimodels2.TopicCardUIModel

class TopicCardWidget(context: Context) : ConstraintLayout(context) {

  private val binding =
    TopicCardWidgetBinding.inflate(LayoutInflater.from(context), this)

  /**
   * The view must already have layoutParams, as it does once added to a parent. A null cellSize
   * makes the card fill its parent's width; otherwise the width is cellSize pixels.
   */
  fun setCellSize(cellSize: Int?) {
    val layoutParams = this.layoutParams as ViewGroup.LayoutParams

    layoutParams.width = cellSize ?: ViewGroup.LayoutParams.MATCH_PARENT

    this.layoutParams = layoutParams
  }

  fun bind(uiModelAndListener: UIModelsPositionsAndListener<TopicCardUIModel>) {
    val uiModels: List<TopicCardUIModel> = uiModelAndListener.uiModels
    val position: Int = uiModelAndListener.position
    val blockPosition: Int = uiModelAndListener.blockPosition
    val blockActionListener = uiModelAndListener.listener

    // position must be a valid index into uiModels, or this throws.
    val uiModel = uiModels[position]

    binding.titleText.text = uiModel.title.resolve(context)

    // With no listener, a tap does nothing.
    this.setOnClickListener {
      blockActionListener?.onBlockAction(
        BlockAction.OpenTopic(uiModels, position, uiModel.properties, blockPosition),
      )
    }
  }
}
