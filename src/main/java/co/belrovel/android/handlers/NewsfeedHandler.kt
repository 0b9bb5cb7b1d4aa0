/*
 * Loads pages of articles for the load-more base class from the article source and maps each
 * entity to an Article.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.Article
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import entitymapper.toArticle
import data.remote.ArticleDataSource

class NewsfeedHandler @Inject constructor(
    private val articlesRepository: ArticleDataSource,
    private val favoritesFeedPublicationsHandler: FavoritesFeedPublicationsHandler
) : AbstractLoadMoreHandler<Article>() {

    var query: String? = ""

    /**
     * With query at its default empty string, an empty publication list is passed. Only a null
     * query sends the current favorites. A null entity list becomes an empty page.
     */
    override suspend fun fetchPage(from: Int, numberOfElements: Int) =
        articlesRepository.getArticlesByPublications(
            from,
            pageSize,
            if (query == null) favoritesFeedPublicationsHandler.favorites.value else emptyList()
        ).map { entities ->
            entities.orEmpty().map {
                it.toArticle()
            }
        }
}
