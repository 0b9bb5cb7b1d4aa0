/*
 * Turns a color state list resource into a single Compose Color for the checked or unchecked
 * state, optionally forcing day or night resources first.
 */
package app.color

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat

private val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
/**
 * A negated attribute means "state_checked must be absent" when the state list matches states.
 */
private val UNCHECKED_STATE = intArrayOf(-android.R.attr.state_checked)

internal fun getCheckedState() = CHECKED_STATE

internal fun resolveColor(context: Context, resId: Int, isChecked: Boolean, isNightMode: Boolean? = null): Color? {
    // Resource id 0 never names a resource, so it returns null without a lookup.
    if (resId == 0) return null
    // The new Configuration sets only uiMode, so the derived context keeps the other settings and
    // swaps the night qualifier.
    val localContext = if (isNightMode != null) {
        context.createConfigurationContext(
            Configuration().apply {
                uiMode = if (isNightMode) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
            }
        )
    } else context
    val colorStatesList = try {
        ContextCompat.getColorStateList(localContext, resId)
    } catch (e: Resources.NotFoundException) {
        return null
    } ?: return null
    // The default color is the fallback when no entry in the list matches the requested state.
    return colorStatesList.defaultColor.let {
        Color(colorStatesList.getColorForState(if (isChecked) CHECKED_STATE else UNCHECKED_STATE, it))
    }
}
