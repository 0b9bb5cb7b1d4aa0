/*
 * Bundles article results with issues; with no defaults, both keys must be present when decoding.
 */
package co.belrovel.android.networking.entity.result

import co.belrovel.android.networking.entity.IssueEntity
import kotlinx.serialization.Serializable

@Serializable
data class SearchResultEntity(
    val articles: SearchArticlesResultEntity,
    val issues: List<IssueEntity>,
)
