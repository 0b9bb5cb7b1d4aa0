package co.belrovel.android.domain.usecase

import app.repository.GameSource
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.entity.GameEntity
import co.belrovel.android.networking.entity.I18nStringEntity
import co.belrovel.android.networking.entity.PaginatedContentEntity
import co.belrovel.android.networking.entity.ReviewEntity
import co.belrovel.android.networking.entity.TopicEntity
import data.remote.PaginatedContentSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The reviews the explore tab's daily-digest button rests on: one result per content answer, judged
 * by its items.
 */
class GetReviewsUseCaseTest {

    private val asked = mutableListOf<Triple<String, String, CacheStrategy>>()

    private fun useCase(vararg answers: PaginatedContentEntity?) = GetReviewsUseCase(
        object : PaginatedContentSource {
            override fun getPaginatedContent(
                contentType: String,
                contentIdentifier: String,
                cacheStrategy: CacheStrategy,
            ): Flow<PaginatedContentEntity?> {
                asked += Triple(contentType, contentIdentifier, cacheStrategy)
                return flowOf(*answers)
            }
        },
        object : GameSource {
            override fun getIdentifier() = "digest-fr"
            override suspend fun getGames(): List<GameEntity> = emptyList()
        },
        Dispatchers.Unconfined,
    )

    private fun review(id: String) = ReviewEntity(id, "Title $id", "Summary", emptyList(), emptyList())
    private fun page(vararg items: Any) = PaginatedContentEntity("", items.toList())

    @Test
    fun reviewsPagesBecomeReviewLists() = runBlocking {
        val results = useCase(page(review("r1"), review("r2")), page(), null)(CacheStrategy.CACHE_ONLY).toList()

        // The reviews content of the configured identifier is asked for, with the caller's cache strategy.
        assertEquals(listOf(Triple("reviews", "digest-fr", CacheStrategy.CACHE_ONLY)), asked)
        // A null answer gives no result; an empty page is an empty success.
        assertEquals(2, results.size)
        assertEquals(listOf("r1", "r2"), results[0].getOrThrow().map { it.id })
        assertEquals(emptyList<Any>(), results[1].getOrThrow())
    }

    @Test
    fun pagesNotMadeOfReviewsFail() = runBlocking {
        val topic = TopicEntity("t1", I18nStringEntity("Sport"))
        val results = useCase(page(review("r1"), topic), page(topic, review("r2")))(CacheStrategy.NETWORK_ONLY).toList()

        assertEquals(2, results.size)
        assertTrue(results.all { it.isFailure })
    }
}
