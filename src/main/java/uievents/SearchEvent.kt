/*
 * Models search interactions as events: opening, closing, clearing and resetting search, changing
 * or submitting a query, toggling whether search is active, and picking a title or a concept.
 */
package uievents

import co.belrovel.android.features.onboarding.titles.ConceptTab
import co.belrovel.android.model.IssueMinimal

sealed interface SearchEvent {

    object OpenSearch: SearchEvent

    data class Search(
        val request: String
    ): SearchEvent

    data class SelectTitle(
        val title: IssueMinimal
    ): SearchEvent

    /**
     * A null conceptTab is allowed, so a concept selection can carry no tab.
     */
    data class SelectConcept(
        val conceptTab: ConceptTab?
    ): SearchEvent

    data class ChangeQuery(
        val query: String
    ): SearchEvent

    data class ActivateSearch(
        val isActive: Boolean
    ): SearchEvent

    object ClearSearch: SearchEvent

    object ResetSearch: SearchEvent

    object CloseSearch: SearchEvent

}
