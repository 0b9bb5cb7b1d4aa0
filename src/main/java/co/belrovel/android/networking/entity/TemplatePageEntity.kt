/*
 * Decodes one template page; id, pageType and skeletonId must be present, while a missing
 * pageTypeId becomes null.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class TemplatePageEntity(
    val id: Int,
    val pageType: String,
    val pageTypeId: Int? = null,
    val skeletonId: Int
)
