package co.belrovel.android.widgets

/**
 * Receives the actions triggered by widgets (click, loading more blocks, ...).
 */
interface BlockActionListener {
    /**
     * Called when the user triggers an action on a widget.
     *
     * @param action The action that we have to process
     */
    fun onBlockAction(action: BlockAction)

    /**
     * Called to load more blocks.
     */
    fun loadMoreBlocks(loadMore: LoadMoreAction)
}
