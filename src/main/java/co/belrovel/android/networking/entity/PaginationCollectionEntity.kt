/*
 * Generic page of results; every field has a default, so absent keys decode to an empty list or
 * null.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class PaginationCollectionEntity<T>(
    val collection: List<T> = emptyList(),
    val totalCount: Int? = null,
    val pageSize: Int? = null,
    val totalPage: Int? = null
)
