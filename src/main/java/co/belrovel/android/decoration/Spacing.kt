package co.belrovel.android.decoration

import android.graphics.Rect

/**
 * Spacing of a list or grid, in pixels: [horizontalSpacing] between neighbouring columns,
 * [verticalSpacing] between rows, and [edges] between the outer items and the list's sides.
 */
interface Spacing {
    val verticalSpacing: Int
    val horizontalSpacing: Int
    val edges: Rect
}
