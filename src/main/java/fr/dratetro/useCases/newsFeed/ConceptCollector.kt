/*
 * Maps each list of recommendation concepts emitted by a flow into concept items and publishes
 * them on the view model's concept state, with the view model's default entry placed first.
 */
package fr.dratetro.useCases.newsFeed

import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.handlers.ConceptItem
import co.belrovel.android.models.RecommendationConcept
import kotlinx.coroutines.flow.FlowCollector

internal class ConceptCollector(
    private val model: NewsFeedViewModel,
) : FlowCollector<List<RecommendationConcept>> {

    override suspend fun emit(value: List<RecommendationConcept>) {
        mapConcepts(value)
    }

    private suspend fun mapConcepts(concepts: List<RecommendationConcept>) = model.run {
        val others = concepts.map { concept ->
            ConceptItem.Concept(
                displayName = RawStringOrStringRes.RawString(concept.displayName),
                rawDisplayName = concept.displayName,
                id = concept.id,
            )
        }

        // Index 0 keeps the default entry first, so two fetched concepts give a three-item list
        // and an empty emission leaves only the default.
        conceptsState.value = others.toMutableList().apply { add(0, myFeedConcept) }
    }
}
