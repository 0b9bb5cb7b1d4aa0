/*
 * Models a media track as plain Java-serializable data. Its segment and type classes are nested,
 * and each must also be Serializable for a whole MediaTrack to serialize.
 */
package co.belrovel.android.models

data class MediaTrack(
    val id: Int,
    val title: String,
    val description: String,
    val mediaFileSegments: List<MediaFileSegment>,
    val mediaTrackType: MediaTrackType? = null,
    val mediaTrackTypeId: Int,
) : java.io.Serializable {
    /**
     * Nothing here sorts segments by their order field.
     */
    data class MediaFileSegment(
        val id: Int,
        val creationDate: String,
        val name: String,
        val url: String,
        val duration: Double,
        val format: String,
        val order: Int,
        val mediaTrackId: Int,
    ) : java.io.Serializable

    data class MediaTrackType(
        val id: Int,
        val name: String,
        val code: String,
    ) : java.io.Serializable
}
