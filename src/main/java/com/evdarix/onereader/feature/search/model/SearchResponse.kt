/*
 * One search result: matched items plus suggested query strings.
 */
package com.evdarix.onereader.feature.search.model

data class SearchResponse(
    val items: List<SearchResponseItem>,
    val suggestions: List<String>
)
