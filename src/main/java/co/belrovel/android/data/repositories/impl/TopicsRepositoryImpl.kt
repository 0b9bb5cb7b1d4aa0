/*
 * Reads the topic tree and updates the current user's selected topics. The two write methods send
 * to `"me/concepts"` through `apiUser` and wrap the reply as `ApiResponse.Success`, carrying the
 * body and status code, or as `ApiResponse.Error`, carrying only the status code. `getTopics`
 * builds a context-specific path and fetches through `networkFileCache` with the strategy the
 * caller picks. It calls `apiB2c` and maps each `TopicEntity` to `Topic`.
 */
package co.belrovel.android.data.repositories.impl

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Profile
import co.belrovel.android.model.Topic
import co.belrovel.android.model.TopicsContext
import co.belrovel.android.models.result.ApiResponse
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.TopicEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import entitymapper.toProfile
import entitymapper.toTopic
import app.repository.TopicsRepository
import network.ApiService

/**
 * Both services share the type `ApiService`: writes use `apiUser`, and reads use `apiB2c`.
 */
class TopicsRepositoryImpl @Inject constructor(
    private val apiB2c: ApiService,
    private val apiUser: ApiService,
    private val networkFileCache: NetworkFileCache,
) : TopicsRepository {
    /**
     * Sends topic-to-int pairs; on success the profile is null when the server returns no body.
     */
    suspend fun updateProfileTopics(topics: Map<String, Int>): ApiResponse<Profile?> {
        return apiUser.updateProfileConcepts("me/concepts", topics).let {
            if (it.isSuccessful) {
                ApiResponse.Success(
                    it.body()?.toProfile(),
                    it.code(),
                )
            } else {
                // The error keeps only the status code; any message or error body is dropped.
                ApiResponse.Error(statusCode = it.code())
            }
        }
    }

    override suspend fun saveTopics(topics: List<String>): ApiResponse<List<String>> {
        return apiUser.patchConcepts("me/concepts", topics).let {
            if (it.isSuccessful) {
                // The saved list is the one the server answers with; no body means nothing saved.
                ApiResponse.Success(it.body().orEmpty(), it.code())
            } else {
                ApiResponse.Error(statusCode = it.code())
            }
        }
    }

    override fun getTopics(topicsContext: TopicsContext, cacheStrategy: CacheStrategy): Flow<List<Topic>> {
        // A context of "news" gives "/news" and the path "topics/news?maxDepth=2"; an empty
        // context gives "topics?maxDepth=2".
        val contextParam = topicsContext.context.takeIf { it.isNotEmpty() }?.let { "/$it" }.orEmpty()
        val path = "topics$contextParam?maxDepth=2"
        return networkFileCache.cacheAndRetrieve(
            path = path,
            serviceDependence = ServiceDependence.Application,
            serializer = ListSerializer(TopicEntity.serializer()),
            cacheStrategy = cacheStrategy,
            networkRetrievalFunc = {
                apiB2c.getTopics(path)
            },
        ).map { topics ->
            topics.map { topic -> topic.toTopic() }
        }
    }
}
