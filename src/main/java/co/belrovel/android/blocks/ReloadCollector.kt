/*
 * Calls reload on the view model once for every Unit the upstream emits.
 */
package co.belrovel.android.blocks

import kotlinx.coroutines.flow.FlowCollector

class ReloadCollector(private val viewModel: BlocksViewModel): FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.reload()
    }
}
