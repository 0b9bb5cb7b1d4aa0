/*
 * Groups an article search result with a list of issues; both fields are mutable and start empty
 * by default.
 */
package co.belrovel.android.models.result

import co.belrovel.android.models.Issue

data class SearchResult(
    var searchArticlesResult: SearchArticlesResult = SearchArticlesResult(),
    var issues: MutableList<Issue> = mutableListOf(),
)
