/*
 * Each emitted store bumps a per-instance counter and then sets the view model's loading state to
 * true.
 */
package co.belrovel.android.blocks.ui

import co.belrovel.android.models.Store
import kotlinx.coroutines.flow.FlowCollector

class StoreCollector constructor(
    private val viewModel: BlocksViewModel
) : FlowCollector<Store> {
    private var count = 0

    override suspend fun emit(value: Store) {
        // Tracks the emission index and fails once it overflows
        val store: Store = run {
            var index = count
            // The increment in emission number Int.MAX_VALUE + 1 wraps count to Int.MIN_VALUE, so
            // the next emission throws here before setLoading runs.
            if (index < 0) {
                throw ArithmeticException("Index overflow has happened")
            }
            index++
            count = index
            value
        }
        viewModel.setLoading(true)
    }
}
