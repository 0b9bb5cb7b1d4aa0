/*
 * Gives SHORT when the string equals "short" ignoring case; any other value, null included, gives
 * FULL.
 */
package app.uimodels2

import co.belrovel.android.uimodels.VideoFormat

fun String?.parseVideoFormat() =
    if (this.equals("short", ignoreCase = true)) VideoFormat.SHORT else VideoFormat.FULL
