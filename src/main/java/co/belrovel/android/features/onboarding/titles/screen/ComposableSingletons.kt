/*
 * Holds a composable lambda that renders the titles selection screen with fixed sample state:
 * onboarding context, the first five concepts as tabs, the first concept selected, and callbacks
 * that do nothing.
 */
package co.belrovel.android.features.onboarding.titles.screen

import androidx.compose.runtime.Composable
import co.belrovel.android.features.onboarding.titles.ConceptTab
import co.belrovel.android.features.onboarding.titles.TitlesState
import concepts.ConceptsProvider

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletons {
    /**
     * ConceptsProvider.concepts must not be empty, because first() throws on an empty list;
     * take(5) simply returns fewer tabs when there are fewer concepts.
     */
    val lambda1: @Composable () -> Unit = {
        TitlesSelectionScreenContent(
            uiState =
                TitlesState(
                    titlesContext = TitlesSelectionScreenContext.ONBOARDING,
                    conceptsTabs = ConceptsProvider.concepts.take(5).map { ConceptTab.Concept(it) },
                    selectedConcept = ConceptTab.Concept(ConceptsProvider.concepts.first()),
                ),
            onEvent = {},
            onCloseClicked = {},
        )
    }
}
