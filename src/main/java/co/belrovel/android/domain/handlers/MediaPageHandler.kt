/*
 * Declares loading a media page as a flow of results, fetching favorites media, clearing a cache
 * and exposing a state stream whose type is nested in MediaPageHandlerImpl.
 */
package co.belrovel.android.domain.handlers

import co.belrovel.android.domain.handlers.impl.MediaPageHandlerImpl
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.MediaPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface MediaPageHandler {
    /**
     * A result is either the single Loading object, which carries no data, or Success holding the
     * page.
     */
    sealed interface MediaPageResult {
        object Loading : MediaPageResult
        data class Success(
            val mediaPage: MediaPage
        ) : MediaPageResult
    }

    /**
     * Callers that pass only the id get CACHE_AND_NETWORK.
     */
    fun getMedia(
        mediaPageId: Int,
        cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK
    ): Flow<MediaPageResult>

    suspend fun fetchFavoritesMedia()

    fun clearCache()

    fun getState(): StateFlow<MediaPageHandlerImpl.MediaPageState>
}
