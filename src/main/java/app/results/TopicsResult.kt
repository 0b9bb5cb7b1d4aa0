/*
 * Outcome of fetching topics: either the topic list or an error whose status code defaults to
 * null.
 */
package app.results

import co.belrovel.android.model.Topic

sealed class TopicsResult {
    data class Success(val topics : List<Topic>): TopicsResult()
    data class Error(val statusCode: Int? = null) : TopicsResult()
}
