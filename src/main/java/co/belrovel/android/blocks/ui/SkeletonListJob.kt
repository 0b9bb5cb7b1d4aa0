/*
 * Loads content for each skeleton block concurrently, one coroutine per block, and writes the
 * results back into the blocks in place. Plain blocks load directly. Sections load each child,
 * then become EmptyBlock if all their children are empty.
 */
package co.belrovel.android.blocks.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SkeletonListJob(
    private val skeletonUIModel: List<BlockUIModel>,
    private val model: BlocksViewModel,
) {
    /**
     * Launches in the receiver scope, so it returns once every coroutine is started, not when
     * loading ends.
     */
    suspend operator fun CoroutineScope.invoke() {
        skeletonUIModel.forEachIndexed { _, blockUIModel ->
            launch {
                if (blockUIModel.content !is Block.Section) {
                    blockUIModel.content =
                        model.loadBlockContent(
                            blockUIModel.content,
                            blockUIModel.minElement,
                            blockUIModel.tracking,
                        )
                } else {
                    // Children use the section's minElement and tracking; if sectionItems gives
                    // null, nothing loads.
                    model.sectionItems(blockUIModel)?.forEach { child ->
                        child.content =
                            model.loadBlockContent(
                                child.content,
                                blockUIModel.minElement,
                                blockUIModel.tracking,
                            )
                    }
                    // Mark the section as empty when all of its children are empty
                    (blockUIModel.content as Block.Section).uiModels.also { section ->
                        val items =
                            section.filter { model -> model.content is Block.EmptyBlock }

                        // Runs after the child loads in this same coroutine; an empty section also
                        // matches here, as 0 equals 0.
                        if (items.size == section.size) {
                            blockUIModel.content = Block.EmptyBlock
                        }
                    }
                }
            }
        }
    }
}
