package fr.dratetro.useCases.newsFeed

import co.belrovel.android.models.Article
import kotlinx.coroutines.flow.Flow

/**
 * The live news feed of a store: a page of [count] articles starting at [from], limited to the
 * given publications. Written from NewsFeedRepositoryImpl, its one implementation.
 */
interface NewsFeedRepository {
    fun getNewsFeedArticles(
        storeId: Int, from: Int, count: Int, publicationIds: List<Int>
    ): Flow<List<Article>>
}
