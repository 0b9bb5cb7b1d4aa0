package com.evdarix.onereader.feature.search

import com.evdarix.onereader.feature.search.model.SearchResponse

/**
 * Interface used by the app to be able to search.
 */
interface SearchProvider {
    /**
     * The outcome arrives through completion, and a failure is carried inside the Result.
     */
    fun search(searchText: String, completion: (Result<SearchResponse>) -> Unit)
}
