package co.belrovel.android.decoration

import android.graphics.Rect

/** [Spacing] of a grid: [verticalSpace] between rows, [horizontalSpace] between columns, [padding] at its sides. */
data class GridSpacing(
    val verticalSpace: Int,
    val horizontalSpace: Int,
    val padding: Rect,
) : Spacing {
    override val verticalSpacing: Int get() = verticalSpace
    override val horizontalSpacing: Int get() = horizontalSpace
    override val edges: Rect get() = padding
}
