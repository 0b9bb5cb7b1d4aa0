/*
 * Holds a page of items plus optional paging totals, defaulting to empty.
 */
package co.belrovel.android.model

data class PaginationCollection<T>(
    val collection: List<T> = emptyList(),
    val totalCount: Int? = null,
    val pageSize: Int? = null,
    val totalPage: Int? = null,
)
