/*
 * Shows one category's image and name from a list and reports taps to a listener as an item
 * selection that carries the list, the position and the category key. `bind` reads the model at
 * the given position, sets the name and the click handler, and starts a Coil image load with a 500
 * ms crossfade. If the card is not laid out yet, or a layout is pending, the load waits for the
 * next layout change.
 */
package co.belrovel.android.widgets.categories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import co.belrovel.android.dpToPx
import co.belrovel.android.ui.databinding.CategoryCardWidgetBinding
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.ListPositionAndListener
import coil.Coil
import coil.request.ImageRequest
import uimodel.CategoryUiModel

class CategoryCardWidget constructor(context: Context) :
    CardView(context) {

    /**
     * Inflating with this card as parent attaches the layout's views directly under the card.
     */
    private val binding = CategoryCardWidgetBinding.inflate(LayoutInflater.from(context), this)

    init {
        // A corner radius of 4 dp, converted to pixels for the current screen density.
        radius = dpToPx(4).toFloat()
    }

    /**
     * This needs layout params to be set already, usually by the parent, or it throws. For
     * example, a width of 300 gives 300 * 0.6666667 = 200.00001, which truncates to a height of
     * 200.
     */
    fun setWidthKeepingRatio(width: Int) {
        val lp = (layoutParams as? ViewGroup.LayoutParams)
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")

        lp.width = width
        // Height is two thirds of the width
        lp.height = (width * 0.6666667F).toInt()
        layoutParams = lp
    }

    fun bind(uiModelAndListener: ListPositionAndListener<CategoryUiModel>) {
        val (uiModelList, position, listener) = uiModelAndListener
        val uiModel = uiModelList[position]

        // The image load is started only once the view has its size. Otherwise the load is
        // deferred to the first layout change.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            with(binding.imageView) {
                val request = ImageRequest.Builder(context).data(uiModel.imageUrl)
                    .target(this).apply { crossfade(500) }.build()
                Coil.imageLoader(context).enqueue(request)
            }
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so each deferred bind triggers exactly
                    // one image load.
                    view.removeOnLayoutChangeListener(this)
                    with(binding.imageView) {
                        val request = ImageRequest.Builder(context).data(uiModel.imageUrl)
                            .target(this).apply { crossfade(500) }.build()
                        Coil.imageLoader(context).enqueue(request)
                    }
                }
            })
        }

        binding.textView.text = uiModel.name
        // The click handler captures the list and position from this bind, so a rebind replaces it
        // with the current values.
        setOnClickListener { dispatchBlockAction(listener, uiModelList, position, uiModel, it) }
    }

    private fun dispatchBlockAction(
        listener: BlockActionListener?,
        uiModelList: List<CategoryUiModel>,
        position: Int,
        uiModel: CategoryUiModel,
        view: View
    ) {
        // With a null listener, a tap does nothing.
        listener?.onBlockAction(
            BlockAction.ItemSelected(
                uiModelList,
                position,
                uiModel.key
            )
        )
    }
}
