/*
 * Feeds the view model's timed controls visibility, with nulls skipped, into one page's controls
 * state until the flow completes.
 */
package co.belrovel.android.shortvideoplayer.ui

import kotlinx.coroutines.flow.filterNotNull

private suspend fun showPlayerControls(
    viewModel: ShortVideoPlayerViewModel,
    pageIndex: Int
) {
    viewModel.timedHidePlayerControls().filterNotNull().collect(
        ControlsVisibilityCollector(viewModel, pageIndex)
    )
}
