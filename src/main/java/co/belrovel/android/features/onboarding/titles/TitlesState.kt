/*
 * Holds title-selection screen state: concept tabs and selection, chosen titles, search input, and
 * separate load states for main, search and most-popular lists.
 */
package co.belrovel.android.features.onboarding.titles

import co.belrovel.android.features.onboarding.titles.screen.TitlesSelectionScreenContext
import co.belrovel.android.model.IssueMinimal

/**
 * Only titlesContext lacks a default; the main list starts Initial, the others Unloaded.
 */
data class TitlesState(
    val titlesContext: TitlesSelectionScreenContext,
    val conceptsTabs: List<ConceptTab> = emptyList(),
    val titlesState: TitlesLoadState = TitlesLoadState.Initial,
    val selectedTitles: List<IssueMinimal> = emptyList(),
    val selectedConcept: ConceptTab? = null,
    val searchQuery: String = "",
    val searchActive: Boolean = false,
    val searchIssuesResultState: TitlesLoadState = TitlesLoadState.Unloaded,
    val mostPopularState: TitlesLoadState = TitlesLoadState.Unloaded,
)
