/*
 * Serializable issue search filters: query, date bounds and topic lists, each optional and null by
 * default.
 */
package co.belrovel.android.model.body

import kotlinx.serialization.Serializable

@Serializable
data class SearchIssueBody(
    val query: String? = null,
    val dateMin: String? = null,
    val dateMax: String? = null,
    val topics: List<String>? = null,
    val secondaryTopics: List<String>? = null,
)
