/*
 * Lists the root destinations, each with a title resource, a flag for whether the bar shows a drop
 * shadow, and a beta flag. HOME's baseTitle is not read by the view model's titleFor, which puts
 * in a time-of-day greeting instead.
 */
package co.belrovel.android.features.root.models

import fr.dratetro.R

enum class RootNavEntry(
    val baseTitle: Int,
    val displayDropShadow: Boolean,
    val isBetaFeature: Boolean = false,
) {
    HOME(
        baseTitle = R.string.greeting_morning,
        displayDropShadow = false,
    ),
    CATALOGUE(
        baseTitle = R.string.catalogue_title,
        displayDropShadow = true,
    ),
    EXPLORE(
        baseTitle = R.string.explore_title,
        displayDropShadow = true,
    ),
    GAMES(
        baseTitle = R.string.games_title,
        displayDropShadow = true,
        isBetaFeature = true,
    ),
    LIBRARY(
        baseTitle = R.string.library_title,
        displayDropShadow = false,
    ),
}
