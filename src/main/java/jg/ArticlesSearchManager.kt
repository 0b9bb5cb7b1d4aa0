/*
 * Runs an article search for the older search screen and reports to an ArticlesSearchCallback:
 * each search cancels the previous one, launches a coroutine on a main-thread scope, fetches page
 * 0 of PAGE_SIZE articles through the Hilt entry point's repository, maps them with its article
 * mapper and reports either the result or a network error. cancel stops the pending search.
 */
package jg

import co.belrovel.android.models.StatusCode
import co.belrovel.android.models.body.SearchQuery
import dagger.hilt.android.EntryPointAccessors
import fr.dratetro.application.AppConfigurator
import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.model.SearchResult
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The older search's articles: the first page of the build's article search (SearchArticlesRepository) for the
 * query, read into the older model (ArticleMapper), with the server's total.
 */
class ArticlesSearchManager(private val callback: ArticlesSearchCallback) {

    private var job: Job? = null

    fun search(query: String?) {
        cancel()
        job = MainScope().launch {
            val dependencies = EntryPointAccessors.fromApplication(
                AppConfigurator.getInstance(), articlessearch.ArticlesSearchManager.Dependencies::class.java
            )
            val page = try {
                dependencies.searchArticlesRepository().searchArticles(SearchQuery(query = query), 0, PAGE_SIZE).first()
            } catch (e: Exception) {
                // Cancellation is rethrown so a cancelled search ends silently instead of being
                // reported as a failure.
                if (e is CancellationException) throw e
                // Example: an IOException gives InternetConnectionErrror; an empty flow makes
                // first() throw NoSuchElementException, which gives Unknown.
                val status = if (e is IOException) StatusCode.InternetConnectionErrror else StatusCode.Unknown
                callback.onArticlesSearchFailed(LKNetworkError(status, e.message, null))
                return@launch
            }
            val result = SearchResult.ArticlesResult()
            result.articles = ArrayList(dependencies.articleMapper().convertArticles(page.collection))
            result.total = page.totalCount.toInt()
            callback.onArticlesSearchResult(result)
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }

    private companion object {
        /** SearchArticlesHandler's page size. */
        const val PAGE_SIZE = 60
    }
}
