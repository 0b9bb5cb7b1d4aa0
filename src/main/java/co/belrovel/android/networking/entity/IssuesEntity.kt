/*
 * Wraps a list of issues; decoding requires the collection field, since it has no default.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class IssuesEntity(
    val collection: List<IssueEntity>
)
