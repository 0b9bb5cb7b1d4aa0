/*
 * Serializable data shapes for a media track, its file segments and its optional track type,
 * nested so that one track decodes together with its segments and type.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * The null default on mediaTrackType lets input without that key still decode, while
 * mediaTrackTypeId stays required.
 */
@Serializable
data class MediaTrackEntity(
  val description: String,
  val id: Int,
  val mediaFileSegments: List<MediaFileSegmentEntity>,
  val mediaTrackType: MediaTrackTypeEntity? = null,
  val mediaTrackTypeId: Int,
  val title: String,
) {
  /**
   * Nothing here sorts segments by their order field.
   */
  @Serializable
  data class MediaFileSegmentEntity(
    val creationDate: String,
    val duration: Double,
    val format: String,
    val id: Int,
    val mediaTrackId: Int,
    val name: String,
    val order: Int,
    val url: String,
  )

  /**
   * Not required in MediaTrackEntity.
   */
  @Serializable
  data class MediaTrackTypeEntity(
    val code: String,
    val id: Int,
    val name: String,
  )
}
