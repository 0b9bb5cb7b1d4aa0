/*
 * A Box subtype that only passes its position, size and type on to Box, with type defaulting to
 * BoxType.OTHER.
 */
package com.evdarix.onereader.data.product

import co.belrovel.onereader.data.product.BoxType

data class OtherBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    override var type: BoxType = BoxType.OTHER
) : Box(
    x = x,
    y = y,
    width = width,
    height = height,
    type = type
)
