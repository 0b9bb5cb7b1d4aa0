/*
 * Supplies DataSources that read through the injected Cache, falling back to the
 * DefaultDataSourceFactory upstream for data not yet cached.
 */
package co.belrovel.android.audioplayback.player

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import javax.inject.Inject

class CacheDataSourceFactory @Inject constructor(
    private val cache: Cache,
    private val dataSourceFactory: DefaultDataSourceFactory,
) : DataSource.Factory {

    /**
     * Builds a fresh CacheDataSource.Factory per call; every source shares the one cache.
     */
    override fun createDataSource(): DataSource {
        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(dataSourceFactory)
            .createDataSource()
    }
}
