package co.belrovel.android.blocks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BlocksHandler {

    /**
     * Emits an empty list of blocks.
     */
    val blocks: Flow<List<BlockItem>> = flow {
        emit(emptyList())
    }
}
