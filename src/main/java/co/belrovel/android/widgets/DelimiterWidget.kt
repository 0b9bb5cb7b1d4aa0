/*
 * Shows or hides an external margin and colors the vertical and horizontal lines from a
 * DelimiterUIModel; when the margin is shown both lines go transparent, otherwise they take the
 * model's colors.
 */
package co.belrovel.android.widgets

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import uimodel.DelimiterUIModel
import co.belrovel.android.ui.databinding.DelimiterWidgetBinding

/**
 * Widget showing a delimiter whose colors are configured by a [DelimiterUIModel].
 */
class DelimiterWidget(
    context: Context,
) : FrameLayout(context) {

    /**
     * Inflated with this widget as parent, so the layout is attached at construction.
     */
    val binding: DelimiterWidgetBinding = DelimiterWidgetBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Returns transparent (0) instead of letting Color.parseColor throw, so a malformed string
     * such as "bogus" clears the line while "#FF0000" paints it red.
     */
    private fun parseColorOrZero(color: String) = try {
        Color.parseColor(color)
    } catch (ignored: Exception) {
        Color.TRANSPARENT
    }

    fun bindModel(delimiterUIModel: DelimiterUIModel) {
        if (delimiterUIModel.hasExternalMargin()) {
            binding.externalMargin.isVisible = true
            binding.vertical.setBackgroundColor(Color.TRANSPARENT)
            binding.horizontal.setBackgroundColor(Color.TRANSPARENT)
        } else {
            binding.externalMargin.isVisible = false
            binding.vertical.setBackgroundColor(parseColorOrZero(delimiterUIModel.getVerticalColor()))
            binding.horizontal.setBackgroundColor(parseColorOrZero(delimiterUIModel.getHorizontalColor()))
        }
    }
}
