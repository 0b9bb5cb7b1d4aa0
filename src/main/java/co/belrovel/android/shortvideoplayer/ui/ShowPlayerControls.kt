package co.belrovel.android.shortvideoplayer.ui

private suspend fun showPlayerControls(
    viewModel: ShortVideoPlayerViewModel,
    pageIndex: Int
) {
    // collect suspends until the flow completes or this coroutine is cancelled.
    viewModel.playerControlsVisibilityFlow.collect(
        ControlsVisibilityCollector(viewModel, pageIndex)
    )
}
