/*
 * Inputs shared by builder calls: carousel color and id, the block's position, grid cell sizes and
 * the action listener.
 */
package co.belrovel.android.blocks.ui.builder

import co.belrovel.android.utils.ItemSizeHelper
import co.belrovel.android.widgets.BlockActionListener

data class EpoxyModelBuilderParams(
    val backgroundColor: String?,
    val modelId: Int,
    val indexBlock: Int,
    val homePageSpans: ItemSizeHelper.HomePageSpans,
    val itemListener: BlockActionListener,
    val explicitFeedback: Boolean
)
