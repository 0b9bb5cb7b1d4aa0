package fr.dratetro.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Builds a tab background: the given drawable shape, tinted with the given colour. Without a
 * shape the colour alone fills the tab.
 */
class TabDrawableBuilder private constructor(private val context: Context) {

    @ColorInt
    private var color: Int = 0

    @DrawableRes
    private var backgroundRes: Int = 0

    fun color(@ColorInt color: Int): TabDrawableBuilder = apply { this.color = color }

    fun background(@DrawableRes backgroundRes: Int): TabDrawableBuilder =
        apply { this.backgroundRes = backgroundRes }

    fun build(): TabDrawable {
        val shape = if (backgroundRes != 0) ContextCompat.getDrawable(context, backgroundRes) else null
        val drawable = shape?.let {
            // mutate() so tinting one tab does not recolour every tab sharing the resource
            DrawableCompat.wrap(it.mutate()).also { wrapped -> DrawableCompat.setTint(wrapped, color) }
        } ?: ColorDrawable(color)
        return TabDrawable(drawable)
    }

    class TabDrawable(private val drawable: Drawable) {
        fun drawable(): Drawable = drawable
    }

    companion object {
        @JvmStatic
        fun get(context: Context): TabDrawableBuilder = TabDrawableBuilder(context)
    }
}
