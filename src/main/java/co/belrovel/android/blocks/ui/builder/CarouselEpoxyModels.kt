/*
 * Shared helpers for the builders: wrapping an optional model as a list, wrapping models in a
 * full-width carousel row, and making each model span the whole grid row.
 */
package co.belrovel.android.blocks.ui.builder

import co.belrovel.android.widgets.CarouselWidget
import co.belrovel.android.widgets.CarouselWidgetModel
import com.airbnb.epoxy.EpoxyModel

/**
 * A null model yields an empty list rather than a list holding null.
 */
fun EpoxyModel<*>?.singletonList(): List<EpoxyModel<*>> {
    return listOfNotNull(this)
}

fun createCarousel(
    epoxyModelBuilderParams: EpoxyModelBuilderParams,
    models: List<EpoxyModel<*>>,
    hasFixedSize: Boolean = false
): CarouselWidgetModel {
    return CarouselWidgetModel()
        .id("carousel${epoxyModelBuilderParams.modelId}")
        .setBackgroundColor(epoxyModelBuilderParams.backgroundColor)
        .setPadding(CarouselWidget.getDefaultPadding())
        .setHasFixedSize(hasFixedSize)
        .setModels(models)
        .spanSizeOverride { totalSpanCount: Int, position: Int, itemCount: Int ->
            totalSpanCount
        }
}

fun List<EpoxyModel<*>>.withFullSpan(): List<EpoxyModel<*>> {
    return map {
        it.spanSizeOverride { totalSpanCount: Int, position: Int, itemCount: Int ->
            totalSpanCount
        }
    }
}
