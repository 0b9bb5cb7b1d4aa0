/*
 * Fills its background with a category colour and shows a drawable that is redrawn with that
 * colour. applyCategoryColor must be called for anything to show, and each call rebuilds the
 * bitmap.
 */
package co.belrovel.android.widgets

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import co.belrovel.android.common.image.GradientImageEffect
import fr.dratetro.R
import co.belrovel.android.ui.databinding.WidgetNoImageBackgroundBinding
import drawable.toBitmap

class NoImageBackgroundWidget(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    private val binding = WidgetNoImageBackgroundBinding.inflate(LayoutInflater.from(context), this)

    fun applyCategoryColor(categoryColor: Int) {
        setBackgroundColor(categoryColor)

        // This throws IllegalArgumentException if the drawable resource cannot be loaded, instead
        // of passing null on.
        val drawable = requireNotNull(ContextCompat.getDrawable(context, R.drawable.no_image_background))

        val bitmap = drawable.toBitmap()
        // The bitmap and the colour go to GradientImageEffect, and its returned bitmap is what the
        // image view displays.
        val modifiedBitmap = GradientImageEffect.createGradientBitmap(bitmap, categoryColor)

        binding.imageView.setImageDrawable(BitmapDrawable(resources, modifiedBitmap))
    }
}
