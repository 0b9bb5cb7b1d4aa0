package app.color2

import androidx.glance.w_2
import app.color.api.fromResource

/**
 * Shared default palette built once as a singleton. Every slot is filled from a resource id, so a
 * color is changed in its resource, not in this list.
 */
object DefaultDayNightColors : DayNightColors(
    background = fromResource(w_2.q),
    lowestShade = fromResource(w_2.g),
    highestShade = fromResource(w_2.r),
    darkTint = fromResource(w_2.h),
    subdarkTint = fromResource(w_2.t),
    lightTint = fromResource(w_2.i),
    sublightTint = fromResource(w_2.u),
    darkColor = fromResource(w_2.j),
    subdarkColor = fromResource(w_2.y),
    lightColor = fromResource(w_2.n),
    sublightColor = fromResource(w_2.z),
    onColor = fromResource(w_2.o),
    premium = fromResource(w_2.b),
    children = fromResource(w_2.c),
    explore = fromResource(w_2.e),
    business = fromResource(w_2.f),
    myLibrary = fromResource(w_2.a),
    deals = fromResource(w_2.d),
    discoverBackground = fromResource(w_2.v),
    glow = fromResource(w_2.k),
    overlay = fromResource(w_2.x),
    bookmarksBackground = fromResource(w_2.m),
    bookmarksForeground = fromResource(w_2.p),
    disclaimer = fromResource(w_2.l),
    gradientHighEmphasis = fromResource(w_2.w),
    dialog = fromResource(w_2.s),
    myLibrarySelectionBackground = fromResource(w_2.A),
)
