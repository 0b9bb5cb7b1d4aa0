/*
 * Two-value enum for choosing between horizontal and vertical orientation.
 */
package co.belrovel.android.blocks

enum class BlockOrientation {
  Horizontal,
  Vertical
}
