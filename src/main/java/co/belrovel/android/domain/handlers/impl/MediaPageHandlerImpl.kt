/*
 * Wraps a media-page repository in two ways: as a per-page flow of success results, and as shared
 * state for the whole page list. fetchFavoritesMedia collects the list flow into mutableState.
 * getState exposes that state read-only, and clearCache resets it to Idle. Because the class is a
 * singleton, everyone holding this instance sees the same state.
 */
package co.belrovel.android.domain.handlers.impl

import co.belrovel.android.domain.handlers.MediaPageHandler
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.MediaPage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import app.repository.MediaPageRepository

@Singleton
class MediaPageHandlerImpl @Inject constructor(
    private val mediaPageRepository: MediaPageRepository,
) : MediaPageHandler {
    private val mutableState = MutableStateFlow<MediaPageState>(MediaPageState.Idle)
    private val mediaPageState = mutableState.asStateFlow()

    /**
     * Null pages are dropped instead of emitted, so the returned flow only ever carries Success
     * values.
     */
    override fun getMedia(mediaPageId: Int, cacheStrategy: CacheStrategy): Flow<MediaPageHandler.MediaPageResult> =
        mediaPageRepository.getMediaPage(mediaPageId, cacheStrategy)
            // An upstream error ends the flow without emitting a result
            .catch { }
            .mapNotNull { page -> page?.let { MediaPageHandler.MediaPageResult.Success(it) } }

    /**
     * Suspends until the repository flow completes. Each emitted list replaces the previous Loaded
     * state. An upstream error resets the state to Idle and ends collection without throwing.
     */
    override suspend fun fetchFavoritesMedia() {
        mediaPageRepository.getMediaPages()
            .catch {
                mutableState.value = MediaPageState.Idle
            }
            .collect {
                mutableState.value = MediaPageState.Loaded(it)
            }
    }

    override fun clearCache() {
        mutableState.value = MediaPageState.Idle
    }

    override fun getState(): StateFlow<MediaPageState> = mediaPageState

    sealed class MediaPageState {
        class Loaded(val medias: List<MediaPage>) : MediaPageState()
        object Idle : MediaPageState()
    }
}
