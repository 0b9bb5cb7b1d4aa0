/*
 * Runs article and issue searches for a screen and republishes each search response on shared
 * flows. Each search call copies its query with the selected store's country and language, stores
 * it in searchQuery, and collects the handler's responses. Successful or loading-more results are
 * written into the mutable searchState catalog, and the publication list is refreshed before the
 * response is re-emitted. The article filter lives on searchHandler until applyArticleFilter()
 * copies it into searchQuery.
 */
package fr.dratetro.useCases.searchRoot.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belrovel.android.utils.applyFilter
import dagger.hilt.android.lifecycle.HiltViewModel
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.handlers.ReadingsHandler
import co.belrovel.android.handlers.SearchHandler
import co.belrovel.android.handlers.StoresHandler
import co.belrovel.android.models.Article
import co.belrovel.android.models.Publication
import co.belrovel.android.models.body.SearchArticleFilter
import co.belrovel.android.models.body.SearchQuery
import co.belrovel.android.models.result.SearchArticlesResultUiState
import co.belrovel.android.models.result.SearchResultUiState
import converters.ArticleConverter
import app.mapper.toLKIssue
import fr.dratetro.model.Catalog
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger

@HiltViewModel
class LKSearchViewModel @Inject constructor(
    private val readingsHandler: ReadingsHandler,
    private val searchHandler: SearchHandler,
    private val articleConverter: ArticleConverter,
    private val favoriteArticlesHandler: FavoritesArticlesHandler,
    private val storesHandler: StoresHandler,
) : ViewModel() {

    /**
     * Holds the running full search so that a new searchArticlesAndIssues call can cancel it
     * before starting, keeping an older search from overwriting searchState afterwards.
     */
    private var checkJob: Job? = null

    var searchQuery: SearchQuery = SearchQuery()
    /**
     * Has no replay or buffer, so a response emitted while nothing collects is dropped, and emit
     * waits for every active subscriber.
     */
    private val _singleSearchResult = MutableSharedFlow<SearchResultUiState>()

    val searchResult: SharedFlow<SearchResultUiState> = _singleSearchResult
    private val _singleArticlesResult = MutableSharedFlow<SearchArticlesResultUiState>()

    val articlesResult: SharedFlow<SearchArticlesResultUiState> = _singleArticlesResult
    private val _publications = MutableStateFlow(listOf<Publication>())

    /**
     * Distinct publications of the last loaded articles, sorted by title
     */
    val publications: StateFlow<List<Publication>> = _publications
    val favoriteArticles = favoriteArticlesHandler.getArticleState()

    /**
     * Both collectors mutate this catalog in place rather than replacing it, so readers holding it
     * see the updates.
     */
    var searchState: Catalog = Catalog()

    private suspend fun emitSortedPublications(
        articles: List<Article>,
        searchQuery: SearchQuery
    ) {
        // publications are only refreshed when the query is not restricted to some of them
        if (!searchQuery.publications.isNullOrEmpty()) return
        // Example: publications titled "b", "b" (same object), null and "A" give ["A", "b"].
        // distinct drops the duplicate, the filter drops the untitled one, and the
        // case-insensitive order puts "A" first. The null filter is what keeps the !! in
        // TitleComparator from throwing.
        val sortedPublications =
            articles.mapNotNull { it.publication }.distinct().filter { publication -> publication.title != null }
                .sortedWith(
                    TitleComparator(
                        String.CASE_INSENSITIVE_ORDER
                    )
                )
        _publications.emit(sortedPublications)
    }

    fun requestMoreArticles(query: SearchQuery) {
        // A store without a locale yields null for both country and language.
        val country = storesHandler.getSelectedStore().locale?.country
        val language = storesHandler.getSelectedStore().locale?.language
        searchQuery = query.copy(country = country, lang = language)
        // This job is not kept in checkJob, so a new full search does not cancel a load-more, and
        // both can write searchState.
        viewModelScope.launch {
            searchHandler.requestMoreArticles(searchQuery).collect { response ->
                when (response) {
                    is SearchArticlesResultUiState.LoadingMore -> {
                        // Only LoadingMore responses touch searchState. Here loading is set to
                        // true, while a successful full search sets it to false.
                        searchState.articles.loading = true
                        searchState.articles.articles =
                            response.articlesResult.collection
                        searchState.articles.finished = response.articlesResult.hasLoadedAll
                        // sort publications
                        emitSortedPublications(response.articlesResult.collection, searchQuery)
                    }

                    else -> {
                        Logger.d("Failed to retrieve more articles")
                    }
                }
                // Every response, including failures, is re-emitted after any state update.
                _singleArticlesResult.emit(response)
            }
        }
    }

    /**
     * Only stores the filter on the handler. searchQuery is unchanged until the no-argument
     * applyArticleFilter() runs.
     */
    fun applyArticleFilter(searchArticleFilter: SearchArticleFilter) {
        searchHandler.articleFilter = searchArticleFilter
    }

    /**
     * Puts the article filter in force (none after clearArticleFilter) on the search query, so the
     * next request asks for what it allows.
     */
    fun applyArticleFilter() {
        // Works on the current searchQuery. A later search call replaces that field with a copy of
        // its own argument, so the filter only carries over if the caller passes this query back.
        searchQuery.applyFilter(searchHandler.articleFilter ?: SearchArticleFilter())
    }

    fun clearArticleFilter() {
        // With null here, applyArticleFilter() falls back to a default SearchArticleFilter.
        searchHandler.articleFilter = null
    }

    fun removeFromReadings(issueId: Int) {
        viewModelScope.launch {
            readingsHandler.removeFromReadings(issuesIds = listOf(issueId))
        }
    }

    /**
     * Perform search of articles and issues based on provided query
     */
    fun searchArticlesAndIssues(query: SearchQuery = SearchQuery()) {
        val country = storesHandler.getSelectedStore().locale?.country
        val language = storesHandler.getSelectedStore().locale?.language
        // Even the default empty query gets the store's country and language.
        searchQuery = query.copy(country = country, lang = language)
        checkJob?.cancel(CancellationException("Ensuring that there is only one check job running at a time."))
        checkJob = viewModelScope.launch {
            searchHandler.requestArticlesAndIssues(searchQuery = searchQuery).collect { response ->
                when (response) {
                    is SearchResultUiState.Success -> {
                        searchState.articles.loading = false
                        searchState.articles.articles =
                            response.searchResult.searchArticlesResult.collection
                        searchState.articles.finished =
                            response.searchResult.searchArticlesResult.hasLoadedAll
                        // Issues are converted and stored only on Success. Other responses leave
                        // the previous issues in place.
                        val issues = response.searchResult.issues.map {
                            it.toLKIssue()
                        }

                        // sort publications
                        emitSortedPublications(
                            response.searchResult.searchArticlesResult.collection,
                            searchQuery
                        )
                        // Assigned after the publications are emitted, so a publications collector
                        // can run before the issues are updated.
                        searchState.lists.issues = issues
                    }
                    else -> {
                        Logger.d("Failed to retrieve couple of articles and issues")
                    }
                }
                _singleSearchResult.emit(response)
            }
        }
    }

    /**
     * Throws on a null title. It is only used on lists already filtered to titled publications.
     */
    private class TitleComparator(
        private val comparator: Comparator<String>
    ) : Comparator<Publication> {
        override fun compare(a: Publication, b: Publication): Int {
            return comparator.compare(
                a.title!!,
                b.title!!
            )
        }
    }

}
