package repository

import co.belrovel.android.networking.entity.RecommendationConceptEntity
import kotlinx.coroutines.flow.Flow

/**
 * What RecommendationsConceptsRepositoryImpl serves; written from that implementation.
 */
interface RecommendationsConceptsRepository {
    suspend fun getRecommendationsConcepts(): Flow<List<RecommendationConceptEntity>>
}
