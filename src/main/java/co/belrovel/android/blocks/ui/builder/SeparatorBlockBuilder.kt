/*
 * Emits one separator model for any block, whatever its type. Its id is built from the block's
 * model id, so separators stay distinct.
 */
package co.belrovel.android.blocks.ui.builder

import co.belrovel.android.blocks.ui.Block
import co.belrovel.android.widgets.SeparatorWidgetModel
import com.airbnb.epoxy.EpoxyModel

public class SeparatorBlockBuilder : EpoxyModelBuilder {

    override fun Block.buildModels(
        epoxyModelBuilderParams: EpoxyModelBuilderParams
    ): List<EpoxyModel<*>> =
        modelListOf(SeparatorWidgetModel().id("Separator${epoxyModelBuilderParams.modelId}"))
}
