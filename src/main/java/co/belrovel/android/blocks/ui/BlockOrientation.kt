/*
 * Two layout directions, horizontal or vertical, that a block can take.
 */
package co.belrovel.android.blocks.ui

enum class BlockOrientation {
    Horizontal,
    Vertical
}
