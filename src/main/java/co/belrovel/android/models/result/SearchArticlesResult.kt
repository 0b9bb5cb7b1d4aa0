package co.belrovel.android.models.result

import co.belrovel.android.models.Article

/**
 * Present the search articles result
 */
data class SearchArticlesResult(
    val totalCount: Long = 0,
    val pageSize: Int = 0,
    val totalPage: Long = 0,
    val collection: MutableList<Article> = mutableListOf(),
    var hasLoadedAll: Boolean = false
)
