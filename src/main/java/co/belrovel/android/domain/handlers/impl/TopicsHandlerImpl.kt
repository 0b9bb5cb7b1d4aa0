/*
 * Adapts the topics repository for callers. Saving topics copies successful results into the
 * profile, and reading topics reshapes each emitted list to the requested level. Failures come
 * back as ApiResponse.Error or TopicsResult.Error rather than as thrown exceptions.
 */
package co.belrovel.android.domain.handlers.impl

import co.belrovel.android.domain.handlers.TopicsHandler
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.model.Topic
import co.belrovel.android.model.TopicsContext
import co.belrovel.android.model.TopicsLevel
import co.belrovel.android.model.TopicsLevel.ALL_FLATTEN
import co.belrovel.android.model.TopicsLevel.ALL_NESTED
import co.belrovel.android.model.TopicsLevel.L1
import co.belrovel.android.model.TopicsLevel.L2
import co.belrovel.android.models.result.ApiResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import logging.Logger
import app.repository.TopicsRepository
import app.results.TopicsResult

class TopicsHandlerImpl @Inject constructor(
    private val topicsRepository: TopicsRepository,
    private val profileHandler: ProfileHandler
) : TopicsHandler {

    override suspend fun updateTopics(topics: List<String>): ApiResponse<List<String>> {
        return try {
            // The profile is updated only with the data the repository returns on success, so a
            // failed save leaves it unchanged.
            when (val saved = topicsRepository.saveTopics(topics)) {
                is ApiResponse.Success -> {
                    profileHandler.setTopics(saved.data)
                    saved
                }
                is ApiResponse.Error -> saved
            }
        } catch (ex: Exception) {
            // Any exception, including one thrown by profileHandler.setTopics, becomes an Error
            // that carries its message.
            ApiResponse.Error(ex.localizedMessage, null)
        }
    }

    override fun getTopics(topicsContext: TopicsContext, topicsLevel: TopicsLevel): Flow<TopicsResult> {
        return topicsRepository
            .getTopics(topicsContext)
            .map { topics ->
                val leveledTopics = applyLevel(topics, topicsLevel)
                createTopicsWrapper(leveledTopics)
            }.catch {
                Logger.log.e(it)
                emit(TopicsResult.Error())
            }
    }

    private fun createTopicsWrapper(topics: List<Topic>): TopicsResult = TopicsResult.Success(topics)

    /**
     * For example, take A with subtopic B and C with subtopic B. ALL_FLATTEN gives A, B, C, since
     * distinctBy keeps only the first entry per id. Subtopics keep their own children.
     */
    private fun applyLevel(topics: List<Topic>, topicsLevel: TopicsLevel): List<Topic> {
        return when (topicsLevel) {
            // Top level topics
            L1 -> topics.map { it.copy(subTopics = null, parentIds = null) }
            // Sub level topics
            L2 -> topics.flatMap { it.subTopics.orEmpty() }
            // Top level and sub topics at same level (flat nesting)
            ALL_FLATTEN -> topics.flatMap { topic ->
                listOf(topic.copy(subTopics = null, parentIds = null)) + topic.subTopics.orEmpty()
            }
            // nested topics
            ALL_NESTED -> topics
        }
            // filter duplicated topics by ID
            .distinctBy { it.id }
    }
}
