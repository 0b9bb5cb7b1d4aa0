/*
 * Holds one publication decoded from JSON by kotlinx.serialization, with nested entities for
 * release frequency, multi-edition data, counties, availability and categories.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding; a missing key for any other property gives null, false or an
 * empty list. The JSON key multiEdition fills multiEditionPublication, and isFree and availability
 * can be changed after decoding.
 */
@Serializable
data class PublicationEntity(
  @SerialName("id")
  val id: Int,
  val releaseFrequency: PublicationReleaseFrequencyEntity? = null,
  val archived: Boolean? = null,
  val hasMainLogo: Boolean? = null,
  val mainLogoUrl: String? = null,
  val trimedLogoUrl: String? = null,
  val secondaryLogoUrl: String? = null,
  val urlFormattedTitle: String? = null,
  val publicationTypeId: Int? = null,
  val creditPrice: Int? = null,
  val title: String? = null,
  val description: String? = null,
  @SerialName("multiEdition")
  val multiEditionPublication: MultiEditionPublicationEntity? = null,
  val counties: List<CountyEntity> = emptyList(),
  var isFree: Boolean = false,
  var availability: PublicationAvailabilityEntity? = null,
  val mediaPageId: Int? = null,
  val categories: List<CategoryEntity>? = null
)
