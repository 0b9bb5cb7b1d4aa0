/*
 * A fixed-size card showing a publication's logo, loaded with Glide. The result listener decides
 * what to show once loading ends. On success the card is visible. On failure it shows the
 * publication name as text, or hides the whole card when there is no name. Each `bind` resets the
 * logo and text visibility, because a previous load may have swapped them.
 */
package co.belrovel.android.widgets.publications

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import co.belrovel.android.common.extensions.addResultListener
import fr.dratetro.R
import co.belrovel.android.ui.databinding.PublicationLogoWidgetBinding
import com.bumptech.glide.Glide
import app.uimodels2.PublicationLogoUIModel

/**
 * Android View representing a publication.
 * Shows the publication logo, or its name when the logo cannot be loaded.
 */
class PublicationLogoWidget(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    /**
     * These are read once at construction. The float dimension is truncated to whole pixels.
     */
    private val logoWidth = context.resources.getDimension(R.dimen.publication_logo_width).toInt()
    private val logoHeight = context.resources.getDimension(R.dimen.publication_logo_height).toInt()

    init {
        radius = context.resources.getDimensionPixelSize(R.dimen.publication_logo_radius).toFloat()
        elevation = 0f
    }

    /**
     * This property is initialized after the `init` block above runs, which is fine because `init`
     * never touches the binding.
     */
    private val binding = PublicationLogoWidgetBinding.inflate(LayoutInflater.from(context), this)

    fun bind(uiModel: PublicationLogoUIModel) {
        // Set the fixed widget size
        layoutParams = layoutParams.apply {
            width = logoWidth
            height = logoHeight
        }

        // This replaces the zero elevation set in `init` with the model's value.
        elevation = uiModel.elevation

        setBackgroundResource(
            if (uiModel.hasBorder) {
                R.drawable.publication_logo_bordered_background
            } else {
                R.drawable.publication_logo_background
            }
        )

        binding.logoImage.isVisible = true
        binding.nameText.isVisible = false

        // The listener branches on its boolean result. True makes the card visible, which also
        // undoes an earlier hide. False with a null or blank name hides the card. False with a
        // name replaces the image with the name text.
        Glide.with(context)
            .load(uiModel.logo)
            .addResultListener { resource ->
                if (resource) {
                    this.isVisible = true
                } else if (uiModel.name.isNullOrBlank()) {
                    this.isVisible = false
                } else {
                    binding.logoImage.isVisible = false
                    binding.nameText.isVisible = true
                    binding.nameText.text = uiModel.name
                }
            }
            .into(binding.logoImage)
    }
}
