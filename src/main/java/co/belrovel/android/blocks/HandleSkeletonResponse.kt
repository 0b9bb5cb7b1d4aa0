/*
 * Maps the home-page entities to block items, then launches their loading in this scope and gives
 * the resulting job to the view model.
 */
package co.belrovel.android.blocks

import co.belrovel.android.networking.entity.HomePageEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.handleSkeletonResponse(skeleton: List<HomePageEntity>, viewModel: BlocksViewModel) {
    val skeletonListMapped = BlockMapper.toBlockItems(skeleton)
    viewModel.setUpdateJob(
        launch {
            loadSkeletonBlocks(viewModel, skeletonListMapped)
        },
    )
}
