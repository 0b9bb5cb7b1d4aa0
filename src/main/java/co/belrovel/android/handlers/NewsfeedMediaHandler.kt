/*
 * Loads newsfeed articles page by page for the load-more base class, limited to the publication
 * ids last given to setPublicationIds.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.Article
import data.remote.ArticleDataSource
import entitymapper.toArticle
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class NewsfeedMediaHandler @Inject constructor(
    private val articlesRepository: ArticleDataSource,
) : AbstractLoadMoreHandler<Article>() {

    /**
     * Stays empty until setPublicationIds is called, and each fetchPage reads the list that is
     * current at that moment.
     */
    private var publicationIds = emptyList<Int>()

    /**
     * A null entity list from the source becomes an empty page rather than an error.
     */
    override suspend fun fetchPage(from: Int, numberOfElements: Int): Flow<List<Article>> =
        articlesRepository.getArticlesByPublications(
            from,
            pageSize,
            publicationIds,
        ).map { entities ->
            entities.orEmpty().map { it.toArticle() }
        }

    fun setPublicationIds(publicationIds: List<Int>) {
        this.publicationIds = publicationIds
    }
}
