package com.evdarix.onereader.data.product

import co.belrovel.onereader.data.product.BoxType

/** A zone of a page, in page coordinates, that the reader outlines or reacts to when touched. */
abstract class Box(
    open val x: Float,
    open val y: Float,
    open val width: Float,
    open val height: Float,
    open var type: BoxType,
) {
    /** The icon drawn over the box, placed from the box's centre; none unless a box kind has one. */
    open val icon: IconBox?
        get() = null
}
