package co.belrovel.android.widgets

import android.content.Context
import co.belrovel.android.ui.DimenRes
import com.airbnb.epoxy.Carousel

open class CarouselWidget(
    context: Context,
) : Carousel(context) {
    fun applyColor(color: String?) {
        applyBackgroundColor(this, color)
    }

    companion object {
        /**
         * Built once and shared by every carousel. Padding.resource stores dimension resource ids,
         * so each context resolves its own pixel sizes.
         */
        private val padding: Padding =
            Padding.resource(
                DimenRes.defaultPadding,
                DimenRes.topPadding,
                DimenRes.defaultPadding,
                DimenRes.bottomPadding,
                DimenRes.betweenItemsPadding,
            )

        fun getDefaultPadding() = padding
    }
}
