/*
 * Tints an EditText's text cursor with a given colour, using a drawable loaded from a resource. On
 * Android Q and later, a mutated and tinted drawable is set through the public textCursorDrawable
 * property. On older versions, reflection reaches the editor object inside TextView and stores the
 * colour-filtered drawable in its cursor drawable array.
 */
package app.ui

import android.graphics.PorterDuff
import android.os.Build
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.DrawableCompat
import java.lang.reflect.Field
import androidx.core.content.res.ResourcesCompat

/**
 * Set the cursor tint color.
 * From Q on the platform API is used, on older versions the cursor drawable is set through reflection.
 */
object CursorTint {

    fun tintCursor(editText: EditText, @DrawableRes resId: Int, @ColorInt color: Int) {
        // Returns without changing anything when the resource does not resolve to a drawable.
        val drawable = ResourcesCompat.getDrawable(editText.context.resources, resId, editText.context.theme)
            ?: return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // mutate() keeps the tint from reaching other users of the same drawable resource.
            DrawableCompat.wrap(drawable).mutate().let { tintedDrawable ->
                DrawableCompat.setTint(tintedDrawable, color)
                editText.textCursorDrawable = tintedDrawable
            }
        } else {
            try {
                val editor: Field = TextView::class.java.getDeclaredField("mEditor")
                val fCursorDrawableRes: Field =
                    TextView::class.java.getDeclaredField("mCursorDrawableRes")
                editor.setAccessible(true)
                fCursorDrawableRes.setAccessible(true)

                val editorObj: Any? = editor.get(editText)
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)

                // The same drawable fills both array slots. Any reflection failure, such as a
                // missing field, is swallowed by the catch below.
                val drawables = arrayOf(drawable, drawable)
                val cursorDrawableField = editorObj!!.javaClass.getDeclaredField("mCursorDrawable")
                cursorDrawableField.setAccessible(true)
                cursorDrawableField.set(editorObj, drawables)
            } catch (e: Exception) {
                // fail silently
            }
        }
    }
}
