package articlessearch

import app.mapper.ArticleMapper
import co.belrovel.android.models.StatusCode
import co.belrovel.android.models.body.SearchQuery
import co.belrovel.android.networking.repository.SearchArticlesRepository
import co.belrovel.android.networking.repository.SearchResultsRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import fr.dratetro.application.AppConfigurator
import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.manager.Search.LKArticlesSearchManager.LKArticlesSearchManagerObserver
import fr.dratetro.model.article.LKArticle
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The search results that LKArticleSearchReaderActivity pages (written from its calls): the articles found by the
 * build's article search (SearchArticlesRepository, `stores/{user type}/articles/search?from=&size=`, which the search
 * screen LKSearchActivity asks for more articles), a page at a time after those already in [articles], read into the
 * older model (ArticleMapper). Each page is told through LKArticlesSearchManagerObserver: an update when it brought
 * articles, none when it brought nothing, or a failure; [endReached] once the server's total is reached.
 * Its query came from the older search (LKSearchManager.search(query) started jg.ArticlesSearchManager with it;
 * LKSearchManager, in the build, is called by nothing): nothing in the build gives this manager a query, so it searches with an
 * empty SearchQuery (no criteria).
 */
class ArticlesSearchManager private constructor() {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Dependencies {
        fun searchArticlesRepository(): SearchArticlesRepository
        fun articleMapper(): ArticleMapper
        /** The search of all contents, whose issues give the older search its publications (lg.PublicationsSearchManager). */
        fun searchResultsRepository(): SearchResultsRepository
    }

    @JvmField
    var articles: MutableList<LKArticle> = ArrayList()

    @JvmField
    var endReached = false

    private val query = SearchQuery()

    private var loading: Job? = null

    fun loadNextPage() {
        loading?.cancel()
        loading = MainScope().launch {
            val dependencies = EntryPointAccessors.fromApplication(AppConfigurator.getInstance(), Dependencies::class.java)
            val page = try {
                dependencies.searchArticlesRepository().searchArticles(query, articles.size, PAGE_SIZE).first()
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                val status = if (e is IOException) StatusCode.InternetConnectionErrror else StatusCode.Unknown
                LKArticlesSearchManagerObserver.postArticlesSearchUpdateFailed(LKNetworkError(status, e.message, null))
                return@launch
            }
            val found = page.collection.map { dependencies.articleMapper().convertArticle(it) }
            articles.addAll(found)
            endReached = articles.size >= page.totalCount
            if (found.isEmpty()) {
                LKArticlesSearchManagerObserver(null).postNotification("LKNotificationArticlesSearchUpdateSuccessWithoutChange", null, null)
            } else {
                LKArticlesSearchManagerObserver.postArticlesSearchUpdateSuccess()
            }
        }
    }

    companion object {
        /** SearchArticlesHandler's page size. */
        private const val PAGE_SIZE = 60

        @JvmField
        val instance = ArticlesSearchManager()
    }
}
