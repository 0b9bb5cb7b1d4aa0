package model

import android.graphics.RectF
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.IconBox

/**
 * A box of a page as the page's zoom view draws it: the box, its bounds in fractions of its page
 * (0..1), the page it lies on, its colours and the icon drawn over it.
 */
data class BoxModel(
    val box: Box,
    val boxRect: RectF,
    val pageNumber: Int,
    val colorEnrichment: Int,
    val boxIcon: IconBox?,
    val colorIcon: Int,
) {
    /** Bounds in fractions of the page. */
    val relativeRect: RectF
        get() = boxRect

    /** Outline and fill colour. */
    val color: Int
        get() = colorEnrichment

    /** The icon over the box, placed relative to the box's centre in fractions of the page. */
    val iconBox: IconBox?
        get() = boxIcon
}
