/*
 * An Epoxy Carousel that forwards a colour string to applyBackgroundColor, with one shared default
 * padding for all carousels.
 */
package co.belrovel.android.widgets

import android.content.Context
import fr.dratetro.R
import com.airbnb.epoxy.Carousel

open class CarouselWidget(
    context: Context,
) : Carousel(context) {
    fun applyColor(color: String?) {
        applyBackgroundColor(color)
    }

    companion object {
        /**
         * In order: left, top, right, bottom and between-item spacing, as dimension resource ids
         * the carousel resolves when it is applied.
         */
        private val padding: Padding =
            Padding.resource(
                R.dimen.default_padding,
                R.dimen.top_padding,
                R.dimen.default_padding,
                R.dimen.bottom_padding,
                R.dimen.between_items_padding,
            )

        fun getDefaultPadding() = padding
    }
}
