package co.belrovel.android.blocks

import co.belrovel.android.models.CNStore
import co.belrovel.android.model.CacheStrategy
import kotlinx.coroutines.flow.FlowCollector

/**
 * Refreshes the view model from the network on every store value; only values after the first
 * one are flagged.
 */
class NetworkRefreshCollector(private val viewModel: BlocksViewModel): FlowCollector<CNStore> {
    private var index = 0

    override suspend fun emit(value: CNStore) {
        // Post-increment, so the first value sees 0 and only it gets showSnack false.
        val current = index++
        if (current < 0) {
            throw ArithmeticException("Index overflow has happened")
        }
        viewModel.refresh(cacheStrategy = CacheStrategy.NETWORK_ONLY, showSnack = current != 0)
    }
}
