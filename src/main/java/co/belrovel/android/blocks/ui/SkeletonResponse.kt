/*
 * Shows placeholders when nothing is displayed yet, waits for the skeleton job, then publishes the
 * filtered skeleton blocks on the main dispatcher.
 */
package co.belrovel.android.blocks.ui

import app.uimodels2.IssueListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun BlocksViewModel.loadSkeletonResponse(
    scope: CoroutineScope,
    skeletonUIModel: List<BlockUIModel>
) {
    // Placeholders appear only if the first current entry is null or empty.
    if (_blocks.value.firstOrNull().isNullOrEmpty()) {
        withContext(Dispatchers.Main) {
            loadSkeletonPlaceholders(skeletonUIModel)
        }
    }

    // join waits for loading to finish before filtering runs.
    scope.launch {
        loadSkeletonListJob(skeletonUIModel)
    }.join()

    // Remove EmptyBlock and Issues blocks with an empty issue list to populate the final list
    val finalSkeletonList = skeletonUIModel.filter {
        // Every Issues block must be in the Loaded state here, or the cast throws.
        it.content != Block.EmptyBlock && !(it.content is Block.Issues &&
            ((it.content as Block.Issues).uiModel as IssueListState.Loaded).issues.isEmpty())
    }

    withContext(Dispatchers.Main) {
        publishSkeletonBlocks(finalSkeletonList)
    }
}
