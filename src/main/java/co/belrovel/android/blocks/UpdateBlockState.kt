/*
 * Refreshes block state through the view model; for a group, each child is refreshed with the
 * parent's options, not its own.
 */
package co.belrovel.android.blocks

internal fun updateBlockState(
    blockUIModel: BlockItem,
    viewModel: BlocksViewModel,
): Boolean {
    when (blockUIModel.getState()) {
        is BlockState.GroupContent -> {
            // A null child list means nothing is refreshed.
            viewModel.getChildBlocks(blockUIModel)?.forEach { item: BlockItem ->
                item.setState(
                    viewModel.refreshBlockContent(
                        item.getState(),
                        blockUIModel.getOptions(),
                    ),
                )
            }
        }

        else -> {
            blockUIModel.setState(viewModel.refreshBlockContent(blockUIModel.getState(), blockUIModel.getOptions()))
        }
    }
    // Returns true for every block type.
    return true
}
