/*
 * Allows reusing the current blocks only while no update is running.
 */
package co.belrovel.android.blocks.ui

fun BlocksViewModel.canUseCurrentBlocks(newBlocks: List<BlockUIModel>): Boolean {
    return !isUpdating
}
