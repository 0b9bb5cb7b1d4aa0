/*
 * Shows placeholder blocks when the first item group is empty, waits for a child job to fill in
 * their states, then shows only the blocks that ended up with content.
 */
package co.belrovel.android.blocks

import content.IssuesState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadSkeletonBlocks(viewModel: BlocksViewModel, skeletonUIModel: List<BlockItem>) {
    // Show the skeleton only while nothing is displayed yet
    if ((viewModel.getBlocks().getItems().getOrNull(0)?.size ?: 0) == 0) {
        withContext(Dispatchers.Main) {
            showSkeleton(viewModel, skeletonUIModel)
        }
    }

    // The join below suspends until this child finishes, so the filter reads the states it set.
    val skeletonListJob = launch {
        skeletonListJob1(skeletonUIModel, viewModel)
    }

    // Wait for contents
    skeletonListJob.join()

    // Remove all blocks that are empty
    val nonEmptySkeletonUIModel = skeletonUIModel.filter { it.getState() != BlockState.EmptyContent }.filter {
            // An issues block counts as empty when its issue list is empty; the content is cast to
            // IssuesState.BlockContent.
            val emptyBlock = (it.getState() as? BlockState.IssuesContent)?.let { state ->
                (state.getContent() as IssuesState.BlockContent).getIssues().isEmpty()
            } == true
            emptyBlock.not()
        }

    withContext(Dispatchers.Main) {
        showBlocks(viewModel, nonEmptySkeletonUIModel)
    }
}
