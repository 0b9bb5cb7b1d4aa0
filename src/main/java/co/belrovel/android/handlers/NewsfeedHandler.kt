package co.belrovel.android.handlers

import co.belrovel.android.models.Article
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import mappers.ArticleEntityMapper
import data.remote.ArticleDataSource

class NewsfeedHandler @Inject constructor(
    private val articlesRepository: ArticleDataSource,
    private val storeHandler: StoresHandler,
    private val favoritesFeedPublicationsHandler: FavoritesFeedPublicationsHandler
) : AbstractLoadMoreHandler<Article>() {

    /**
     * Null selects the favorites feed; the default empty string does not.
     */
    var query: String? = ""

    /**
     * Publications filter only when query is null; any other query sends an empty list.
     */
    override suspend fun getItems(from: Int, numberOfElements: Int) =
        articlesRepository.getArticles(
            storeHandler.getStoreId(),
            from,
            getPageSize(),
            query,
            if (query == null) favoritesFeedPublicationsHandler.getPublications().value else emptyList()
        ).map { entities ->
            entities.map {
                ArticleEntityMapper.toArticle(it)
            }
        }
}
