/*
 * Returns true only when both the regular and mecano block lists are non-empty.
 */
package co.belrovel.android.blocks.ui

fun BlocksViewModel.pushSolicitationState(
    blocksAreEmpty: Boolean,
    mecanoBlocksAreEmpty: Boolean,
): Boolean {
    return !blocksAreEmpty && !mecanoBlocksAreEmpty
}
