/*
 * Forwards each emitted Boolean unchanged to the view model as its flag value.
 */
package co.belrovel.android.blocks.ui

import kotlinx.coroutines.flow.FlowCollector

class FlagCollector constructor(
    private val viewModel: BlocksViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.updateFlag(flag = value)
    }
}
