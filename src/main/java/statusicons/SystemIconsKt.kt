/*
 * Returns true only for a true receiver, because equality of the value class compares darkIcons.
 */
package statusicons

fun Boolean.matchesDarkIcons() = SystemIcons(this) == SystemIcons.Dark
