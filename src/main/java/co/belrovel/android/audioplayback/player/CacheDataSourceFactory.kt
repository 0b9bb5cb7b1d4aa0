package co.belrovel.android.audioplayback.player

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.d_2
import javax.inject.Inject

/**
 * Each call builds a new CacheDataSource over the shared cache, with dataSourceFactory serving as
 * the upstream source.
 */
internal class CacheDataSourceFactory @Inject constructor(
    private val cache: Cache,
    private val dataSourceFactory: d_2,
) : DataSource.Factory {

    override fun createDataSource(): DataSource {
        return CacheDataSource.Factory()
            .setCache(cache)
            .j(dataSourceFactory)
            .createDataSource()
    }
}
