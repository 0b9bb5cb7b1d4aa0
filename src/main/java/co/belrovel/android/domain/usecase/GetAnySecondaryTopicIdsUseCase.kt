package co.belrovel.android.domain.usecase

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Topic
import co.belrovel.android.model.TopicsContext
import kotlinx.coroutines.flow.first
import app.repository.TopicsRepository
import javax.inject.Inject

class GetAnySecondaryTopicIdsUseCase @Inject constructor(
    private val repository: TopicsRepository,
) {

    /**
     * Get any secondary topic from the topicId
     *
     * @param topicId The id of the topic we want the secondary field which is the id of the secondary topic
     * @param topicsContext The context where we want to find the topic
     */
    suspend fun getSecondaryTopicIds(topicId: String, topicsContext: TopicsContext = TopicsContext.SIGNUP): List<String> {
        // Only the first emission is taken, so this suspends until the repository emits once from
        // cache or network.
        val topics: List<Topic> = repository.getTopics(topicsContext, CacheStrategy.CACHE_OR_NETWORK).first()
        // Returns the secondary ids of every topic matching topicId. An unknown id gives an empty
        // list.
        return topics
            .filter { topic -> topic.id == topicId && !topic.secondaryTopicId.isNullOrEmpty() }
            .mapNotNull { topic -> topic.secondaryTopicId }
    }
}
