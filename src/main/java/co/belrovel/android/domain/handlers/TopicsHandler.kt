/*
 * Declares reading topics as a flow of TopicsResult and submitting topic strings for an API
 * response.
 */
package co.belrovel.android.domain.handlers

import co.belrovel.android.model.TopicsContext
import co.belrovel.android.model.TopicsLevel
import co.belrovel.android.models.result.ApiResponse
import kotlinx.coroutines.flow.Flow
import app.results.TopicsResult

interface TopicsHandler {
    /**
     * With no arguments, topics are requested for the SIGNUP context at level L1.
     */
    fun getTopics(
        topicsContext: TopicsContext = TopicsContext.SIGNUP,
        topicsLevel: TopicsLevel = TopicsLevel.L1
    ): Flow<TopicsResult>

    suspend fun updateTopics(topics: List<String>): ApiResponse<List<String>>
}
