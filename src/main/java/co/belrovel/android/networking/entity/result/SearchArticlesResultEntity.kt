/*
 * Holds one page of article search hits with paging totals; defaults let absent JSON keys decode
 * as zero or empty.
 */
package co.belrovel.android.networking.entity.result

import co.belrovel.android.networking.entity.ArticleEntity
import kotlinx.serialization.Serializable

@Serializable
data class SearchArticlesResultEntity(
    val totalCount: Long = 0L,
    val pageSize: Int = 0,
    val totalPage: Long = 0L,
    val collection: List<ArticleEntity> = emptyList(),
)
