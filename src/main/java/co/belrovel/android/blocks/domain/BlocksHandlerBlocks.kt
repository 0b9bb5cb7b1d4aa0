/*
 * Extension that lets a block flow collector emit an empty list of blocks.
 */
package co.belrovel.android.blocks.domain

import co.belrovel.android.blocks.ui.Block
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<Block>>.emitEmptyBlocks() {
    return emit(emptyList())
}
