/*
 * Maps a DisplayMode to one of three color resource ids and resolves it through the caller's
 * Context, with one method per UI role. Each method picks the id with a when expression and reads
 * the resource again on every call. Nothing is stored or cached, so calls can come in any order
 * and the result follows the theme and configuration of whichever Context is passed. Most
 * tint-list methods wrap one resolved color with ColorStateList.valueOf, so every view state gets
 * that color; only the primary tint list loads a full state list. Four methods return a plain ARGB
 * Int instead.
 */
package app.theme

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import fr.dratetro.R
import com.evdarix.onereader.data.DisplayMode

/**
 * Color resources for each display mode (AUTO, LIGHT, DARK).
 */
object DisplayModePalette {
    @JvmStatic
    fun getPrimaryTintList(mode: DisplayMode, context: Context): ColorStateList {
        // The when has no else branch, so it compiles only while AUTO, LIGHT and DARK cover every
        // DisplayMode; adding a mode requires a new branch here and in every method below.
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.primary_tint_list_auto
            DisplayMode.LIGHT -> R.color.primary_tint_list_light
            DisplayMode.DARK -> R.color.primary_tint_list_dark
        }
        // Unlike the other tint lists, this one loads the resource as a whole state list, so a
        // selector can give pressed, disabled and other states their own colors; the !! throws
        // NullPointerException instead of passing a null list on.
        return ContextCompat.getColorStateList(context, colorRes)!!
    }

    @JvmStatic
    fun getSecondaryTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.secondary_tint_list_auto
            DisplayMode.LIGHT -> R.color.secondary_tint_list_light
            DisplayMode.DARK -> R.color.secondary_tint_list_dark
        }
        // getColor yields one ARGB Int (for a selector resource, its default color), and valueOf
        // wraps it in a list that returns that color for every state, so a state change never
        // alters this tint.
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Same flat single-color lookup as the secondary tint list, read from the tertiary_tint_list_*
     * ids.
     */
    @JvmStatic
    fun getTertiaryTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.tertiary_tint_list_auto
            DisplayMode.LIGHT -> R.color.tertiary_tint_list_light
            DisplayMode.DARK -> R.color.tertiary_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * The *_color_* ids are separate from the *_tint_list_* ids, so changing the primary tint
     * resource does not change this Int, or the other way round.
     */
    @JvmStatic
    fun getPrimaryColor(mode: DisplayMode, context: Context): Int {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.primary_color_auto
            DisplayMode.LIGHT -> R.color.primary_color_light
            DisplayMode.DARK -> R.color.primary_color_dark
        }
        // ContextCompat.getColor resolves the color against the Context's theme where the platform
        // supports it, and throws Resources.NotFoundException if the id has no resource.
        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * Secondary counterpart of getPrimaryColor, for callers that set a raw color instead of a
     * tint.
     */
    @JvmStatic
    fun getSecondaryColor(mode: DisplayMode, context: Context): Int {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.secondary_color_auto
            DisplayMode.LIGHT -> R.color.secondary_color_light
            DisplayMode.DARK -> R.color.secondary_color_dark
        }
        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * Like the other Int getters, the result keeps alpha in its top byte; for example, 0xFF000000
     * is opaque black.
     */
    @JvmStatic
    fun getTertiaryColor(mode: DisplayMode, context: Context): Int {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.tertiary_color_auto
            DisplayMode.LIGHT -> R.color.tertiary_color_light
            DisplayMode.DARK -> R.color.tertiary_color_dark
        }
        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * Dividers get one color whatever state their view is in.
     */
    @JvmStatic
    fun getDividerTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.divider_tint_list_auto
            DisplayMode.LIGHT -> R.color.divider_tint_list_light
            DisplayMode.DARK -> R.color.divider_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * The plain, active and inactive icon tints use separate ids, so callers choose an icon state
     * by calling a different method, not through the returned list's states.
     */
    @JvmStatic
    fun getIconTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.icon_tint_list_auto
            DisplayMode.LIGHT -> R.color.icon_tint_list_light
            DisplayMode.DARK -> R.color.icon_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * The returned list has no per-state entries, so the caller must call this method itself for
     * icons it treats as active.
     */
    @JvmStatic
    fun getIconActiveTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.icon_active_tint_list_auto
            DisplayMode.LIGHT -> R.color.icon_active_tint_list_light
            DisplayMode.DARK -> R.color.icon_active_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Inactive counterpart of the method above, read from the icon_inactive_tint_list_* ids.
     */
    @JvmStatic
    fun getIconInactiveTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.icon_inactive_tint_list_auto
            DisplayMode.LIGHT -> R.color.icon_inactive_tint_list_light
            DisplayMode.DARK -> R.color.icon_inactive_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * For AUTO, the *_auto resource alone decides the color; any switch between light and dark
     * under AUTO comes from how that resource is defined, not from this code.
     */
    @JvmStatic
    fun getToolbarTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.toolbar_tint_list_auto
            DisplayMode.LIGHT -> R.color.toolbar_tint_list_light
            DisplayMode.DARK -> R.color.toolbar_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Surface tint, resolved fresh on each call with the same three-way lookup.
     */
    @JvmStatic
    fun getSurfaceTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.surface_tint_list_auto
            DisplayMode.LIGHT -> R.color.surface_tint_list_light
            DisplayMode.DARK -> R.color.surface_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Overlay tint; any alpha in the resource stays in the color, since valueOf keeps the whole
     * ARGB value.
     */
    @JvmStatic
    fun getOverlayTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.overlay_tint_list_auto
            DisplayMode.LIGHT -> R.color.overlay_tint_list_light
            DisplayMode.DARK -> R.color.overlay_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Border tint, one color for all states.
     */
    @JvmStatic
    fun getBorderTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.border_tint_list_auto
            DisplayMode.LIGHT -> R.color.border_tint_list_light
            DisplayMode.DARK -> R.color.border_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Highlight and selection tints are separate resources, so they can differ per mode even
     * though both are flat lists.
     */
    @JvmStatic
    fun getHighlightTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.highlight_tint_list_auto
            DisplayMode.LIGHT -> R.color.highlight_tint_list_light
            DisplayMode.DARK -> R.color.highlight_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getSelectionTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.selection_tint_list_auto
            DisplayMode.LIGHT -> R.color.selection_tint_list_light
            DisplayMode.DARK -> R.color.selection_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Each of these state-named tints is a flat single-color list, so applying the pressed tint,
     * for example, colors a view in every state, not only while it is pressed.
     */
    @JvmStatic
    fun getHoverTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.hover_tint_list_auto
            DisplayMode.LIGHT -> R.color.hover_tint_list_light
            DisplayMode.DARK -> R.color.hover_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getPressedTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.pressed_tint_list_auto
            DisplayMode.LIGHT -> R.color.pressed_tint_list_light
            DisplayMode.DARK -> R.color.pressed_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getDisabledTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.disabled_tint_list_auto
            DisplayMode.LIGHT -> R.color.disabled_tint_list_light
            DisplayMode.DARK -> R.color.disabled_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Focus tint, same flat lookup as the other state-named tints.
     */
    @JvmStatic
    fun getFocusTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.focus_tint_list_auto
            DisplayMode.LIGHT -> R.color.focus_tint_list_light
            DisplayMode.DARK -> R.color.focus_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Link tint, resolved from link_tint_list_* ids.
     */
    @JvmStatic
    fun getLinkTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.link_tint_list_auto
            DisplayMode.LIGHT -> R.color.link_tint_list_light
            DisplayMode.DARK -> R.color.link_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * All resource ids are plain Ints, so a mode mapped to the wrong id still compiles and shows
     * up only at run time as a wrong color.
     */
    @JvmStatic
    fun getErrorTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.error_tint_list_auto
            DisplayMode.LIGHT -> R.color.error_tint_list_light
            DisplayMode.DARK -> R.color.error_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Success tint, same three-way lookup as the error tint.
     */
    @JvmStatic
    fun getSuccessTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.success_tint_list_auto
            DisplayMode.LIGHT -> R.color.success_tint_list_light
            DisplayMode.DARK -> R.color.success_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Warning tint, same three-way lookup as the error tint.
     */
    @JvmStatic
    fun getWarningTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.warning_tint_list_auto
            DisplayMode.LIGHT -> R.color.warning_tint_list_light
            DisplayMode.DARK -> R.color.warning_tint_list_dark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Returns an Int, not a list; a caller that needs a ColorStateList for a ripple must wrap it
     * itself, as the tint methods do with ColorStateList.valueOf.
     */
    @JvmStatic
    fun getRippleColor(mode: DisplayMode, context: Context): Int {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> R.color.ripple_color_auto
            DisplayMode.LIGHT -> R.color.ripple_color_light
            DisplayMode.DARK -> R.color.ripple_color_dark
        }
        return ContextCompat.getColor(context, colorRes)
    }
}
