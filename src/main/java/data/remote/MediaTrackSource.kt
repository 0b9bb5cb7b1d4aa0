/*
 * Streams the media track entity for one article, looked up by id.
 */
package data.remote

import co.belrovel.android.networking.entity.MediaTrackEntity
import kotlinx.coroutines.flow.Flow

interface MediaTrackSource {

    fun getMediaTracks(articleId: String): Flow<MediaTrackEntity>
}
