/*
 * Loads pages of minimal issues filtered by a list of topic ids, acting as a load-more handler
 * keyed by that list. Each fetch builds a search body that uses the key as topics, adds the
 * secondary ids derived from each key entry, and maps the service's result flow to its collection.
 */
package co.belrovel.android.domain.handlers

import co.belrovel.android.domain.usecase.GetAnySecondaryTopicIdsUseCase
import co.belrovel.android.handlers.AbstractMultipleLoadMoreHandler
import co.belrovel.android.model.IssueMinimal
import co.belrovel.android.model.body.SearchIssueBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.repository.IssueSearchService
import javax.inject.Inject

class TitlesSelectionHandler @Inject constructor(
    private val repository: IssueSearchService,
    private val getAnySecondaryTopicIdsUseCase: GetAnySecondaryTopicIdsUseCase
) : AbstractMultipleLoadMoreHandler<List<String>?, IssueMinimal>() {

    /**
     * A null key leaves both topics and secondary topics null, and from and numberOfElements pass
     * straight to the service for paging.
     */
    override suspend fun fetchItems(key: List<String>?, from: Int, numberOfElements: Int): Flow<List<IssueMinimal>> =
        repository.searchIssues(
            SearchIssueBody(
                null,
                topics = key,
                secondaryTopics = key?.flatMap {
                    // flatMap concatenates the ids returned for every key entry without removing
                    // repeats, so an id returned for two entries appears twice.
                    getAnySecondaryTopicIdsUseCase.getSecondaryTopicIds(it)
                }?.toList()
            ),
            from, numberOfElements
        ).map { list -> list.collection }
}
