/*
 * Holds one issue as decoded from network data by kotlinx.serialization, with the two date fields
 * converted through LocalDateTimeSerializer. Only id and publicationId are non-null values that
 * carry no default.
 */
package co.belrovel.android.networking.entity

import co.belrovel.android.models.IssuePageDirectionType
import co.belrovel.android.networking.serializer.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from the input. A missing navigationDirection becomes
 * IssuePageDirectionType.LEFT_TO_RIGHT's value and a missing adDuration becomes 5000. Missing
 * editions, freePagePattern, onReadTrackingUrls and adPageNumber become null.
 */
@Serializable
data class IssueEntity(
    val id: Int,
    val title: String?,
    val isFree: Boolean?,
    val coverUrl: String?,
    val coverHDUrl: String?,
    val assetInfo: IssueAssetInfoEntity?,
    val publication: PublicationEntity?,
    val publicationId: Int,
    @Serializable(with = LocalDateTimeSerializer::class)
    val releaseDate: LocalDateTime?,
    @Serializable(with = LocalDateTimeSerializer::class)
    val paperReleaseDate: LocalDateTime?,
    val issueNumber: Int?,
    val freePagesRanges: List<Int>?,
    val hasArticles: Boolean?,
    val isNew: Boolean?,
    val isPurchased: Boolean?,
    val editions: List<EditionEntity>? = null,
    val navigationDirection: String = IssuePageDirectionType.LEFT_TO_RIGHT.value,
    val freePagePattern: String? = null,
    val onReadTrackingUrls: List<String>? = null,
    val adPageNumber: Int? = null,
    val adDuration: Int = 5000,
)
