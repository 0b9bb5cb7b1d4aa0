package colors

import androidx.compose.ui.graphics.Color

/** The colour a "#RRGGBB" / "#AARRGGBB" (or named) string gives, or null when it cannot be parsed. */
fun Color.Companion.parseOrNull(value: String): Color? = try {
    Color(android.graphics.Color.parseColor(value))
} catch (_: IllegalArgumentException) {
    null
}
