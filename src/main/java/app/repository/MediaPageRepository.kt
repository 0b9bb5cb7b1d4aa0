/*
 * Exposes media pages as flows; the single-page lookup takes a cache strategy and may emit null.
 */
package app.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.MediaPage
import kotlinx.coroutines.flow.Flow

interface MediaPageRepository {
    fun getMediaPages(): Flow<List<MediaPage>>

    fun getMediaPage(
        mediaPageId: Int,
        cacheStrategy: CacheStrategy,
    ): Flow<MediaPage?>
}
