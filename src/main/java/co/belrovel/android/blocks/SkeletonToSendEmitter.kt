/*
 * Emits the given block list into the view model's mutableBlocks when run as a coroutine body; the
 * scope is ignored.
 */
package co.belrovel.android.blocks

import kotlinx.coroutines.CoroutineScope

class SkeletonToSendEmitter(
    private val model: BlocksViewModel,
    private val skeletonToSend: List<BlockItem>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.mutableBlocks.emit(skeletonToSend)
    }
}
