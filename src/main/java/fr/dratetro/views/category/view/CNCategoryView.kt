/*
 * A rounded card that shows a category's image and title and reports clicks to a listener. Each
 * constructor inflates the generated binding into the card itself and sets a 4 dp corner radius.
 * bind() runs again for every model and replaces the click listener each time.
 */
package fr.dratetro.views.category.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import co.belrovel.android.dpToPx
import co.belrovel.android.models.Category
import fr.dratetro.databinding.ViewCategoryBinding

class CNCategoryView : CardView {

    private val binding: ViewCategoryBinding

    constructor(context: Context) : super(context) {
        binding = ViewCategoryBinding.inflate(LayoutInflater.from(context), this)
        // The dp value is converted to pixels because CardView radius is in pixels.
        radius = 4.dpToPx().toFloat()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewCategoryBinding.inflate(LayoutInflater.from(context), this)
        radius = 4.dpToPx().toFloat()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        binding = ViewCategoryBinding.inflate(LayoutInflater.from(context), this)
        radius = 4.dpToPx().toFloat()
    }

    fun bind(uiModelAndListener: UIModelAndListener) {
        val (uiModel, listener) = uiModelAndListener
        binding.image.setImageUrl(uiModel.imageUrl)
        binding.title.text = uiModel.title

        // The card passes itself as the clicked view, and a later bind() replaces this listener
        // rather than adding another.
        setOnClickListener {
            listener.onCategoryClick(this)
        }
    }

    data class UIModelAndListener(val uiModel: UIModel, val listener: OnCategoryClickListener)

    /**
     * Only title and imageUrl are read by bind(); id and category travel with the model for
     * callers.
     */
    data class UIModel(
        val id: Int,
        val title: String,
        val imageUrl: String?,
        val category: Category,
    )

    interface OnCategoryClickListener {
        fun onCategoryClick(view: View?)
    }

}
