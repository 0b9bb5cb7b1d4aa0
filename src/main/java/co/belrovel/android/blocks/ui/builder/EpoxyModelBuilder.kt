/*
 * Contract for turning one block, with shared params, into the Epoxy models that render it.
 */
package co.belrovel.android.blocks.ui.builder

import co.belrovel.android.blocks.ui.Block
import com.airbnb.epoxy.EpoxyModel

interface EpoxyModelBuilder {
    fun Block.buildModels(epoxyModelBuilderParams: EpoxyModelBuilderParams): List<EpoxyModel<*>>
}
