/*
 * Copies a SearchArticleFilter onto a SearchQuery. dateMin becomes the formatted lower date bound,
 * or null when there is no date filter.
 */
package co.belrovel.android.utils

import co.belrovel.android.models.body.SearchArticleFilter
import co.belrovel.android.models.body.SearchQuery
import app.util.DateTimeUtils

fun SearchQuery.applyFilter(
    filter: SearchArticleFilter
) {
    this.dateMin = filter.dateFilterType?.toDate()?.let {
        DateTimeUtils.formatTimestamp(
            it.time,
            "yyyy-MM-dd'T'HH:mm:ss"
        )
    }
    this.publications = filter.publications
}
