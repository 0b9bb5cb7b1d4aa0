/*
 * Supplies one shared default set of DayNightColors, created once when the object is first
 * accessed. Every slot is filled by fromResource with a color resource id from androidx.glance, so
 * the colors come from Glance's own color resources rather than from this app's palette.
 */
package app.color2

import androidx.glance.R
import app.color.api.fromResource

/**
 * Each of the 27 slots uses a different Glance resource. Replacing a slot's resource changes only
 * that slot, and adding a slot to DayNightColors requires a matching entry here.
 */
object DefaultDayNightColors : DayNightColors(
    background = fromResource(R.color.glance_colorPrimary),
    lowestShade = fromResource(R.color.glance_colorOnPrimary),
    highestShade = fromResource(R.color.glance_colorPrimaryContainer),
    darkTint = fromResource(R.color.glance_colorOnPrimaryContainer),
    subdarkTint = fromResource(R.color.glance_colorSecondary),
    lightTint = fromResource(R.color.glance_colorOnSecondary),
    sublightTint = fromResource(R.color.glance_colorSecondaryContainer),
    darkColor = fromResource(R.color.glance_colorOnSecondaryContainer),
    subdarkColor = fromResource(R.color.glance_colorTertiary),
    lightColor = fromResource(R.color.glance_colorOnTertiary),
    sublightColor = fromResource(R.color.glance_colorTertiaryContainer),
    onColor = fromResource(R.color.glance_colorOnTertiaryContainer),
    premium = fromResource(R.color.glance_colorError),
    children = fromResource(R.color.glance_colorErrorContainer),
    explore = fromResource(R.color.glance_colorOnError),
    business = fromResource(R.color.glance_colorOnErrorContainer),
    myLibrary = fromResource(R.color.glance_colorBackground),
    deals = fromResource(R.color.glance_colorOnBackground),
    discoverBackground = fromResource(R.color.glance_colorSurface),
    glow = fromResource(R.color.glance_colorOnSurface),
    overlay = fromResource(R.color.glance_colorSurfaceVariant),
    bookmarksBackground = fromResource(R.color.glance_colorOnSurfaceVariant),
    bookmarksForeground = fromResource(R.color.glance_colorOutline),
    disclaimer = fromResource(R.color.glance_colorOnSurfaceInverse),
    gradientHighEmphasis = fromResource(R.color.glance_colorSurfaceInverse),
    dialog = fromResource(R.color.glance_colorPrimaryInverse),
    myLibrarySelectionBackground = fromResource(R.color.glance_colorWidgetBackground),
)
