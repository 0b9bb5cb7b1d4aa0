/*
 * Named group of issues, where absent fields decode to 0, an empty name and an empty list.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class IssueSelectionEntity(
    val issueSelectionId: Int? = 0,
    val issueSelectionName: String? = "",
    val issues: List<IssueEntity> = emptyList()
)
