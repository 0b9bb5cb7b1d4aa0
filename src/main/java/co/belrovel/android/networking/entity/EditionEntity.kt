/*
 * Serializable edition record; only lastIssueId, publicationId and displayName are mutable.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EditionEntity(
    @SerialName("multiEditionId")
    val id: Int? = null,
    var lastIssueId: Int = 0,
    var publicationId: Int = 0,
    var displayName: String? = null,
    val isRootPublication: Boolean = false,
)
