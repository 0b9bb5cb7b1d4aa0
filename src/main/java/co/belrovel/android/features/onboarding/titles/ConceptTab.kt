/*
 * Models the concept tab choices: all concepts, one concept card, or one tab grouping other
 * concepts.
 */
package co.belrovel.android.features.onboarding.titles

import app.uimodels.TopicCardUIModel

sealed interface ConceptTab {
    data object All : ConceptTab
    data class Concept(val concept: TopicCardUIModel) : ConceptTab

    data class Others(val concepts: List<TopicCardUIModel>) : ConceptTab
}
