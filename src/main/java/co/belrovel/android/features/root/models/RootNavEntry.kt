package co.belrovel.android.features.root.models

import strings.AppStrings

enum class RootNavEntry(
    val baseTitle: Int,
    val displayDropShadow: Boolean,
    val isBetaFeature: Boolean = false,
) {
    /**
     * HOME's baseTitle is never shown. titleFor picks a time-based greeting for HOME instead.
     */
    HOME(
        baseTitle = AppStrings.greetingMorning,
        displayDropShadow = false,
    ),
    /**
     * displayDropShadow is copied into the UI state whenever this entry is current.
     */
    CATALOGUE(
        baseTitle = AppStrings.catalogueTitle,
        displayDropShadow = true,
    ),
    EXPLORE(
        baseTitle = AppStrings.exploreTitle,
        displayDropShadow = true,
    ),
    GAMES(
        baseTitle = AppStrings.gamesTitle,
        displayDropShadow = true,
        isBetaFeature = true,
    ),
    LIBRARY(
        baseTitle = AppStrings.libraryTitle,
        displayDropShadow = false,
    ),
}
