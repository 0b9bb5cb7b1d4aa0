/*
 * Forwards each emitted Boolean to the view model as the controls visibility for the page index
 * fixed at construction.
 */
package co.belrovel.android.shortvideoplayer.ui

import kotlinx.coroutines.flow.FlowCollector

internal class ControlsVisibilityCollector(
    private val viewModel: ShortVideoPlayerViewModel,
    private val pageIndex: Int
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        viewModel.updatePlayerControlsVisibility(pageIndex, value)
    }

}
