/*
 * Converts the repository's stream of concept entities into a stream of RecommendationConcept
 * lists, and replaces an upstream failure with an empty list.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.RecommendationConcept
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import entitymapper.toRecommendationConcept
import repository.RecommendationsConceptsRepository

class RecommendationsConceptsHandler @Inject constructor(
    private val recommendationsConceptsRepository: RecommendationsConceptsRepository,
) {
    /**
     * Because catch comes before map, the empty list it emits also passes through map. An
     * exception thrown by toRecommendationConcept is not caught here and reaches the collector.
     */
    suspend fun fetchConcepts(): Flow<List<RecommendationConcept>> = recommendationsConceptsRepository.getRecommendationsConcepts()
        // A failing repository flow yields an empty list instead of an error
        .catch { emit(emptyList()) }
        .map { entities ->
            entities.map { entity ->
                entity.toRecommendationConcept()
            }
        }
}
