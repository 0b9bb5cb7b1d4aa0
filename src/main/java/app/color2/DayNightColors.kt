package app.color2

import app.color.api.ColorProvider

/**
 * A widget palette: 27 colour roles, each a ColorProvider that follows day and night. In the order
 * of Glance's own colour set (primary, onPrimary, primaryContainer, ... widgetBackground), under
 * the names the app gives those roles.
 */
open class DayNightColors(
    val background: ColorProvider,
    val lowestShade: ColorProvider,
    val highestShade: ColorProvider,
    val darkTint: ColorProvider,
    val subdarkTint: ColorProvider,
    val lightTint: ColorProvider,
    val sublightTint: ColorProvider,
    val darkColor: ColorProvider,
    val subdarkColor: ColorProvider,
    val lightColor: ColorProvider,
    val sublightColor: ColorProvider,
    val onColor: ColorProvider,
    val premium: ColorProvider,
    val children: ColorProvider,
    val explore: ColorProvider,
    val business: ColorProvider,
    val myLibrary: ColorProvider,
    val deals: ColorProvider,
    val discoverBackground: ColorProvider,
    val glow: ColorProvider,
    val overlay: ColorProvider,
    val bookmarksBackground: ColorProvider,
    val bookmarksForeground: ColorProvider,
    val disclaimer: ColorProvider,
    val gradientHighEmphasis: ColorProvider,
    val dialog: ColorProvider,
    val myLibrarySelectionBackground: ColorProvider,
)
