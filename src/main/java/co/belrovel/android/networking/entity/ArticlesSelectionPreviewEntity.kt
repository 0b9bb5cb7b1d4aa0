package co.belrovel.android.networking.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Title comes from "mobileTitle" and is non-null, so a null value fails decoding.
 */
@Serializable
data class ArticlesSelectionPreviewEntity(
    private val id: Int,
    @SerialName("mobileTitle")
    private val title: String,
    private val articleCount: Int,
    private val coverImageUrl: String?
)
