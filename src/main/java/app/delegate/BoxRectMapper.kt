package app.delegate

import android.graphics.RectF
import com.evdarix.onereader.data.product.Box

/** A box's bounds as a rect, in the box's own units (fractions of its page). */
object BoxRectMapper {
    fun toRectF(box: Box): RectF = RectF(box.x, box.y, box.x + box.width, box.y + box.height)
}
