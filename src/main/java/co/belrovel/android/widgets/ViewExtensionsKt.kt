/*
 * Sets a view's background from a color string such as "#RRGGBB", and leaves it transparent when
 * no string is given or parsing fails.
 */
package co.belrovel.android.widgets

import android.graphics.Color
import android.view.View

fun View.applyBackgroundColor(color: String?) {
    var backgroundColor = Color.TRANSPARENT
    if (!color.isNullOrBlank()) {
        try {
            backgroundColor = Color.parseColor(color)
        } catch (ex: IllegalArgumentException) {
            // Unparseable colors leave the background transparent
        }
    }
    this.setBackgroundColor(backgroundColor)
}
