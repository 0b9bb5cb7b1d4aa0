/*
 * Helper that reads a color resource int from the given context.
 */
package app.color.api

import android.content.Context
import androidx.annotation.ColorRes

internal object ResourceColors {
    fun resolveColor(context: Context, @ColorRes resId: Int): Int {
        return context.getColor(resId)
    }
}
