package app.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Topic
import co.belrovel.android.model.TopicsContext
import co.belrovel.android.models.result.ApiResponse
import kotlinx.coroutines.flow.Flow

/**
 * getTopics returns a Flow that defaults to CACHE_AND_NETWORK, while saveTopics suspends once and
 * returns strings wrapped in ApiResponse.
 */
interface TopicsRepository {
    /**
     * Fetches a list of available topics.
     */
    fun getTopics(
        topicsContext: TopicsContext,
        cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK,
    ): Flow<List<Topic>>

    /**
     * Saves the given list of topics.
     *
     * This function persists the provided topics.
     *
     * @param topics The list of topics to be saved.
     */
   suspend fun saveTopics(topics: List<String>): ApiResponse<List<String>>
}
