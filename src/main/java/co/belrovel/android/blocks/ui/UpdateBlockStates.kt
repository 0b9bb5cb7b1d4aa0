/*
 * Refreshes a block's content through uiModelBySlotNumber; for a section, it refreshes each child
 * from resultForSectionBlock instead, optionally limited to the target class. Every path returns
 * true.
 */
package co.belrovel.android.blocks.ui

import kotlin.reflect.KClass

suspend fun BlocksViewModel.updateBlockStates(
    blockUIModel: BlockUIModel,
    updateTarget: KClass<out Block>?,
): Boolean {
    if (blockUIModel.content !is Block.Section) {
        // A non-null target the block doesn't match skips the refresh.
        val shouldUpdate = updateTarget != null &&
            !updateTarget.isInstance(blockUIModel.content)
        if (shouldUpdate) {
            return true
        }

        blockUIModel.content =
            this.uiModelBySlotNumber(
                blockUIModel.content,
                blockUIModel.tracking,
            )
    } else {
        // A null section result skips the whole update.
        val blocks = resultForSectionBlock(blockUIModel)
            ?: return true

        blocks.forEach {
            val shouldUpdate = updateTarget == null || updateTarget.isInstance(it.content)
            if (shouldUpdate) {
                // Children reuse the parent section's tracking.
                it.content =
                    this.uiModelBySlotNumber(
                        it.content,
                        blockUIModel.tracking,
                    )
            }
        }
    }
    return true
}
