package app.theme

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import app.res.ids.ColorRes
import com.evdarix.onereader.data.DisplayMode

/**
 * Color resources for each display mode (AUTO, LIGHT, DARK).
 */
object DisplayModeColors2 {
    @JvmStatic
    fun getPrimaryTintList(mode: DisplayMode, context: Context): ColorStateList {
        // This when has no else branch, so it compiles only while AUTO, LIGHT and DARK cover every
        // DisplayMode. Any new mode has to be mapped in every getter of this object.
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.primaryTintListAuto
            DisplayMode.LIGHT -> ColorRes.primaryTintListLight
            DisplayMode.DARK -> ColorRes.primaryTintListDark
        }
        // Unlike the other tint lists, this one is loaded as a full ColorStateList, so per-state
        // colors from a selector resource are kept. The !! throws NullPointerException if the
        // lookup yields null. A missing id throws Resources.NotFoundException before that.
        return ContextCompat.getColorStateList(context, colorRes)!!
    }

    @JvmStatic
    fun getSecondaryTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.secondaryTintListAuto
            DisplayMode.LIGHT -> ColorRes.secondaryTintListLight
            DisplayMode.DARK -> ColorRes.secondaryTintListDark
        }
        // getColor reduces the resource to one ARGB int. If the resource is a selector, only its
        // default color is used. ColorStateList.valueOf then applies that one color to every
        // state, so pressed, disabled and focused look the same as enabled.
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getTertiaryTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.tertiaryTintListAuto
            DisplayMode.LIGHT -> ColorRes.tertiaryTintListLight
            DisplayMode.DARK -> ColorRes.tertiaryTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Returns a plain ARGB int, not a tint list. The state-aware primary variant is
     * getPrimaryTintList.
     */
    @JvmStatic
    fun getPrimaryColor(mode: DisplayMode, context: Context): Int {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.primaryColorAuto
            DisplayMode.LIGHT -> ColorRes.primaryColorLight
            DisplayMode.DARK -> ColorRes.primaryColorDark
        }
        // Throws Resources.NotFoundException if the id does not resolve under this Context.
        return ContextCompat.getColor(context, colorRes)
    }

    @JvmStatic
    fun getSecondaryColor(mode: DisplayMode, context: Context): Int {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.secondaryColorAuto
            DisplayMode.LIGHT -> ColorRes.secondaryColorLight
            DisplayMode.DARK -> ColorRes.secondaryColorDark
        }
        return ContextCompat.getColor(context, colorRes)
    }

    @JvmStatic
    fun getTertiaryColor(mode: DisplayMode, context: Context): Int {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.tertiaryColorAuto
            DisplayMode.LIGHT -> ColorRes.tertiaryColorLight
            DisplayMode.DARK -> ColorRes.tertiaryColorDark
        }
        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * The single-color pattern of getSecondaryTintList repeats from here through
     * getWarningTintList. Each returned list gives every state the same color.
     */
    @JvmStatic
    fun getDividerTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.dividerTintListAuto
            DisplayMode.LIGHT -> ColorRes.dividerTintListLight
            DisplayMode.DARK -> ColorRes.dividerTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getIconTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.iconTintListAuto
            DisplayMode.LIGHT -> ColorRes.iconTintListLight
            DisplayMode.DARK -> ColorRes.iconTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getIconActiveTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.iconActiveTintListAuto
            DisplayMode.LIGHT -> ColorRes.iconActiveTintListLight
            DisplayMode.DARK -> ColorRes.iconActiveTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getIconInactiveTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.iconInactiveTintListAuto
            DisplayMode.LIGHT -> ColorRes.iconInactiveTintListLight
            DisplayMode.DARK -> ColorRes.iconInactiveTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getToolbarTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.toolbarTintListAuto
            DisplayMode.LIGHT -> ColorRes.toolbarTintListLight
            DisplayMode.DARK -> ColorRes.toolbarTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getSurfaceTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.surfaceTintListAuto
            DisplayMode.LIGHT -> ColorRes.surfaceTintListLight
            DisplayMode.DARK -> ColorRes.surfaceTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getOverlayTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.overlayTintListAuto
            DisplayMode.LIGHT -> ColorRes.overlayTintListLight
            DisplayMode.DARK -> ColorRes.overlayTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getBorderTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.borderTintListAuto
            DisplayMode.LIGHT -> ColorRes.borderTintListLight
            DisplayMode.DARK -> ColorRes.borderTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getHighlightTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.highlightTintListAuto
            DisplayMode.LIGHT -> ColorRes.highlightTintListLight
            DisplayMode.DARK -> ColorRes.highlightTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getSelectionTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.selectionTintListAuto
            DisplayMode.LIGHT -> ColorRes.selectionTintListLight
            DisplayMode.DARK -> ColorRes.selectionTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getHoverTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.hoverTintListAuto
            DisplayMode.LIGHT -> ColorRes.hoverTintListLight
            DisplayMode.DARK -> ColorRes.hoverTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getPressedTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.pressedTintListAuto
            DisplayMode.LIGHT -> ColorRes.pressedTintListLight
            DisplayMode.DARK -> ColorRes.pressedTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getDisabledTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.disabledTintListAuto
            DisplayMode.LIGHT -> ColorRes.disabledTintListLight
            DisplayMode.DARK -> ColorRes.disabledTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getFocusTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.focusTintListAuto
            DisplayMode.LIGHT -> ColorRes.focusTintListLight
            DisplayMode.DARK -> ColorRes.focusTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getLinkTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.linkTintListAuto
            DisplayMode.LIGHT -> ColorRes.linkTintListLight
            DisplayMode.DARK -> ColorRes.linkTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getErrorTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.errorTintListAuto
            DisplayMode.LIGHT -> ColorRes.errorTintListLight
            DisplayMode.DARK -> ColorRes.errorTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getSuccessTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.successTintListAuto
            DisplayMode.LIGHT -> ColorRes.successTintListLight
            DisplayMode.DARK -> ColorRes.successTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun getWarningTintList(mode: DisplayMode, context: Context): ColorStateList {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.warningTintListAuto
            DisplayMode.LIGHT -> ColorRes.warningTintListLight
            DisplayMode.DARK -> ColorRes.warningTintListDark
        }
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Like getPrimaryColor, this returns a raw ARGB int, so any state handling is left to the
     * caller.
     */
    @JvmStatic
    fun getRippleColor(mode: DisplayMode, context: Context): Int {
        val colorRes = when (mode) {
            DisplayMode.AUTO -> ColorRes.rippleColorAuto
            DisplayMode.LIGHT -> ColorRes.rippleColorLight
            DisplayMode.DARK -> ColorRes.rippleColorDark
        }
        return ContextCompat.getColor(context, colorRes)
    }
}
