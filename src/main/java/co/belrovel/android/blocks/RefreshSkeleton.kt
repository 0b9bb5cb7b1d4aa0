/*
 * Clears the view model's cache only when asked, then collects the skeleton flow to completion and
 * discards what it emits.
 */
package co.belrovel.android.blocks

import co.belrovel.android.model.CacheStrategy
import kotlinx.coroutines.flow.collect

internal suspend fun refreshSkeleton(viewModel: BlocksViewModel, resetCache: Boolean, cacheStrategy: CacheStrategy) {
    if (resetCache) {
        viewModel.getCache().clear()
    }

    viewModel.getSkeleton(cacheStrategy).collect()
}
