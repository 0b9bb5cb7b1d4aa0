/*
 * Serializable search request body whose filters all default to null, so callers set only the ones
 * they use.
 */
package co.belrovel.android.models.body

import kotlinx.serialization.Serializable

@Serializable
data class SearchQuery(
    var query: String? = null,
    var country: String? = null,
    var lang: String? = null,
    var dateMin: String? = null,
    var dateMax: String? = null,
    var publications: List<Int>? = null
)
