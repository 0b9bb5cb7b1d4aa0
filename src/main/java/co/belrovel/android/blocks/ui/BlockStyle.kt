/*
 * Pairs an optional background color string with a block orientation.
 */
package co.belrovel.android.blocks.ui

data class BlockStyle(
    val backgroundColor: String?,
    val orientation: BlockOrientation,
)
