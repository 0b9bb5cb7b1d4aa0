package co.belrovel.android.networking.repository

import co.belrovel.android.networking.entity.MediaTrackEntity
import kotlinx.coroutines.flow.Flow

/**
 * What MediaRepositoryImpl serves; written from that implementation.
 */
interface MediaRepository {
    fun getMediaTracks(articleId: String): Flow<MediaTrackEntity>
}
