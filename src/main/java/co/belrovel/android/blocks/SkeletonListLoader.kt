/*
 * Resolves skeleton blocks concurrently: run on a scope, it launches one coroutine per block and
 * lets the view model compute each new state. Group blocks resolve their children first and become
 * empty when every child is empty; other blocks are resolved directly. Invoke returns once all
 * coroutines are launched, not when they finish.
 */
package co.belrovel.android.blocks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SkeletonListLoader(
    private val skeletonUIModel: List<BlockItem>,
    private val model: BlocksViewModel
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (blockUIModel in skeletonUIModel) {
            scope.launch {
                if (blockUIModel.state is BlockState.GroupContent) {
                    // Resolve each child block; the group becomes empty when all children are empty
                    model.apply {
                        // A null child list skips these updates but still runs the emptiness check
                        // below.
                        getChildBlocks(blockUIModel)?.forEach {
                            it.state = handleBlockUIModels(
                                it.state,
                                blockUIModel.index,
                                blockUIModel.params
                            )
                        }

                        val requestsResultList =
                            (blockUIModel.state as BlockState.GroupContent).blocks

                        val emptyList = requestsResultList
                            .filter { block ->
                                block.state is BlockState.EmptyContent
                            }
                        // With no children, 0 equals 0 and the group becomes empty; 2 empty
                        // children out of 3 leave it unchanged.
                        if (emptyList.size == requestsResultList.size) {
                            blockUIModel.state = BlockState.EmptyContent
                        }
                    }
                } else {
                    blockUIModel.state = model.handleBlockUIModels(
                        blockUIModel.state,
                        blockUIModel.index,
                        blockUIModel.params
                    )
                }
            }
        }
    }
}
