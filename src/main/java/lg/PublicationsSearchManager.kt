/*
 * Runs a search of all contents and reports the publications found to a
 * PublicationsSearchCallback: each search cancels the previous one, launches a coroutine on a
 * main-thread scope, takes the first emission of page 0 from the entry point's search results
 * repository and maps the issues' publications to LKPublication. An IOException is reported as a
 * connection error, any other failure as Unknown; cancel stops the pending search.
 */
package lg

import app.mapper.toLKPublication
import co.belrovel.android.models.StatusCode
import co.belrovel.android.models.body.SearchQuery
import dagger.hilt.android.EntryPointAccessors
import fr.dratetro.application.AppConfigurator
import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.model.LKPublication
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The older search's publications: the publications of the issues that the build's search of all contents
 * (SearchResultsRepository, `stores/{user type}/all/search`) finds for the query, each once, in the server's order.
 */
class PublicationsSearchManager(private val callback: PublicationsSearchCallback) {

    private var job: Job? = null

    fun search(query: String?) {
        cancel()
        job = MainScope().launch {
            val dependencies = EntryPointAccessors.fromApplication(
                AppConfigurator.getInstance(), articlessearch.ArticlesSearchManager.Dependencies::class.java
            )
            val result = try {
                dependencies.searchResultsRepository().searchResults(SearchQuery(query = query), 0, PAGE_SIZE).first()
            } catch (e: Exception) {
                // Rethrown so a cancelled search reports nothing.
                if (e is CancellationException) throw e
                val status = if (e is IOException) StatusCode.InternetConnectionErrror else StatusCode.Unknown
                callback.onPublicationsSearchFailed(LKNetworkError(status, e.message, null))
                return@launch
            }
            // Issues without a publication are dropped and distinctBy keeps the first of each id
            // in order: publications A, B, A and none give A, B.
            val publications = result.issues.mapNotNull { it.publication }.distinctBy { it.id }
            callback.onPublicationsSearchResult(ArrayList<LKPublication>(publications.map { it.toLKPublication() }))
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
