/*
 * Holds the concept cards and loading flag; hasMultipleSelected is recomputed on every copy().
 */
package co.belrovel.android.features.onboarding.concepts

import app.uimodels.TopicCardUIModel

data class ConceptPageState(
    val isLoading: Boolean = false,
    val concepts: List<TopicCardUIModel> = listOf(),
) {
    val hasMultipleSelected: Boolean = concepts.count { it.isSelected } >= 2

    companion object
}
