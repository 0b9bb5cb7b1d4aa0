/*
 * Turns a banner block into one Epoxy widget model that holds the block's UI model paired with the
 * listener from the params; any other block kind yields an empty list.
 */
package co.belrovel.android.blocks.ui.builder

import co.belrovel.android.blocks.ui.Block
import co.belrovel.android.widgets.UIModelAndListener
import co.belrovel.android.widgets.banner.BannerWidgetModel
import com.airbnb.epoxy.EpoxyModel

class BannerEpoxyModelBuilder : EpoxyModelBuilder {
    override fun Block.buildModels(epoxyModelBuilderParams: EpoxyModelBuilderParams): List<EpoxyModel<*>> {
        val bannerBlock = this as? Block.Banner ?: return emptyList()

        // The id embeds the UI model's string form.
        return BannerWidgetModel().id("Banner${bannerBlock.uiModel}")
            .setUiModel(
                UIModelAndListener(
                    bannerBlock.uiModel,
                    epoxyModelBuilderParams.itemListener
                )
            ).singletonList()
    }
}
