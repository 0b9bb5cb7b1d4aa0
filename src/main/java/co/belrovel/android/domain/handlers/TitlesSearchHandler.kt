/*
 * Searches publications through the search service and delivers results as pages, as a three-item
 * popular list, or by topic. search stores the query and the analytics screen, and fetchPage reads
 * both each time it builds a request, so search must be called before pages for that query are
 * fetched. getMostPopularTitles reports its progress through the state flow returned by
 * getLoadMoreState. getTitlesByTopicId returns its own flow and does not touch that state.
 */
package co.belrovel.android.domain.handlers

import app.analytics.AnalyticScreens
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.domain.handlers.impl.TrackingHandlerImpl
import co.belrovel.android.domain.usecase.GetAnySecondaryTopicIdsUseCase
import co.belrovel.android.handlers.AbstractLoadMoreHandler
import co.belrovel.android.model.IssueMinimal
import co.belrovel.android.model.PaginationCollection
import co.belrovel.android.model.body.SearchIssueBody
import co.belrovel.android.models.paging.LoadMoreState
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import logging.Logger
import app.repository.IssueSearchService

class TitlesSearchHandler @Inject constructor(
    private val repository: IssueSearchService,
    private val trackingHandler: TrackingHandler,
    private val getAnySecondaryTopicIdsUseCase: GetAnySecondaryTopicIdsUseCase,
) : AbstractLoadMoreHandler<IssueMinimal>() {

    /**
     * Current search text; it stays empty until search is called, so earlier page fetches send an
     * empty query.
     */
    private val searchQuery = MutableStateFlow("")
    private val query = searchQuery.asStateFlow()

    /**
     * Only getMostPopularTitles writes this; it starts at None.
     */
    private val loadMoreState = MutableStateFlow<LoadMoreState<IssueMinimal>>(LoadMoreState.None)

    /**
     * The query is read once when the request body is built, so a later search call does not
     * change a flow already returned.
     */
    override suspend fun fetchPage(from: Int, numberOfElements: Int): Flow<List<IssueMinimal>> {
        val res =
            repository
                .searchIssues(
                    SearchIssueBody(query = query.value, topics = null),
                    from,
                    numberOfElements,
                )
                .map { it.collection }

        // Only the first page of results is tracked
        if (from == 0) {
            // res.first() collects the first emission to get the ids; publications without an id
            // are reported as 0.
            trackingHandler.trackSearchCompleted(
                query.value,
                listOf(TrackingHandlerImpl.SearchType.RESULT_PUBLICATIONS),
                res.first().map { it.publicationId ?: 0 },
                internalLocation = searchFrom,
            )
        }

        return res
    }

    /**
     * Requests three items from index 0 with no query or topic. The state moves to Loading, then
     * to Loaded with the list, or to Error if the request fails.
     */
    suspend fun getMostPopularTitles() {
        repository
            .searchIssues(SearchIssueBody(query = null, topics = null), 0, 3)
            .onStart { loadMoreState.update { LoadMoreState.Loading } }
            .catch { loadMoreState.update { LoadMoreState.Error } }
            .map { it.collection }
            .onEach {
                loadMoreState.update { _ -> LoadMoreState.Loaded(it) }
            }
            .collect()
    }

    /**
     * Returns the mutable flow itself, so callers can also write to it.
     */
    fun getLoadMoreState(): MutableStateFlow<LoadMoreState<IssueMinimal>> {
        return loadMoreState
    }

    suspend fun getTitlesByTopicId(
        topicId: String,
        from: Int = 0,
        numberOfElements: Int = 40,
    ): Flow<List<IssueMinimal>> {

        // Suspends for the secondary topic lookup before the request is built.
        val secondaryTopicIds = getAnySecondaryTopicIdsUseCase.getSecondaryTopicIds(topicId)

        return repository
            .searchIssues(
                SearchIssueBody(topics = listOf(topicId), secondaryTopics = secondaryTopicIds),
                from,
                numberOfElements,
            )
            .catch {
                // The error is logged and an empty page is emitted instead
                Logger.e(it)
                // The caller then gets an empty page instead of an exception.
                emit(PaginationCollection(emptyList<IssueMinimal>()))
            }
            .map { it.collection }
    }

    /**
     * Passed as internalLocation when the first page is tracked; until search sets it, it is the
     * publication selection screen.
     */
    private var searchFrom: AnalyticScreen = AnalyticScreens.publicationSelectionScreen

    /**
     * Only stores both values; no request is made here.
     */
    fun search(query: String, searchFrom: AnalyticScreen) {
        searchQuery.update { query }
        this.searchFrom = searchFrom
    }

    companion object
}
