/*
 * Pushes the skeleton block list into the view model's mutableBlocks when run as a coroutine body,
 * ignoring the scope.
 */
package co.belrovel.android.blocks

import kotlinx.coroutines.CoroutineScope

class SkeletonUpdateEmitter(
    private val model: BlocksViewModel,
    private val skeletonUIModel: List<BlockItem>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.mutableBlocks.emit(skeletonUIModel)
    }
}
