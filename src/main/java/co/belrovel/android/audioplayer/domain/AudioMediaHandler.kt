/*
 * Pairs an article with each of its media tracks for audio playback. The article flow comes first.
 * flatMapLatest switches to that article's track flow, and each pair is passed to the track lookup
 * before it is emitted. Errors from either source are logged, and that flow ends without emitting
 * more.
 */
package co.belrovel.android.audioplayer.domain

import co.belrovel.android.audioplayback.player.TrackLookup
import co.belrovel.android.models.Article
import co.belrovel.android.models.MediaTrack
import entitymapper.toArticle
import entitymapper.toMediaTrack
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import logging.Logger
import data.remote.ArticleDataSource
import data.remote.MediaTrackSource

class AudioMediaHandler @Inject constructor(
    private val articlesRepository: ArticleDataSource,
    private val mediaRepository: MediaTrackSource,
    private val trackListManager: TrackLookup,
) {
    /**
     * When a new article arrives, flatMapLatest cancels the previous article's track flow.
     * setPairs gets a one-element list for each track.
     */
    suspend fun fetchAudioPlayerContentForSingleArticle(articleId: String): Flow<Pair<Article, MediaTrack>> =
        loadArticle(articleId).flatMapLatest { article ->
            loadTracksForArticle(article.id)
                // Each pair is handed to the track list before it is emitted
                .map { mediaTrack -> (article to mediaTrack).also { trackListManager.setPairs(listOf(it)) } }
        }.catch {
            // Only errors not caught upstream reach here, such as those from mapping or setPairs;
            // after logging, the flow completes.
            Logger.d("Failed to retrieve couple of article and mediaTrack")
        }

    private suspend fun loadArticle(articleId: String) = articlesRepository
        .getArticle(articleId)
        .catch { Logger.e(it) }
        .map { it.toArticle() }

    private suspend fun loadTracksForArticle(articleId: String) = mediaRepository
        .getMediaTracks(articleId)
        .catch { Logger.e(it) }
        .map { it.toMediaTrack() }
}
