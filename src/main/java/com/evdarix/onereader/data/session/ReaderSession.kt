package com.evdarix.onereader.data.session

import android.content.Context
import app.assets.AssetsRepository
import app.assets.PdfPageProviderImpl
import app.navigation.PageLoadQueue
import com.evdarix.onereader.feature.search.SearchProvider
import com.evdarix.onereader.repository.PageAdRepository
import com.evdarix.onereader.repository.ProductRepository

/**
 * Everything one opening of the reader works with: where the issue comes from (productRepository),
 * the settings, and the app's listener. It lives as long as the reader's screens, handed from the
 * opening intent to them by ReaderSessionBinder.
 */
class ReaderSession(
    context: Context,
    val productRepository: ProductRepository,
    settings: ReaderSettings,
    val pageAdRepository: PageAdRepository? = null,
    listener: ReaderListener? = null,
    val searchProvider: SearchProvider? = null,
) {
    val readerSettings: ReaderSettings = settings
    val readerListener: ReaderListener? = listener

    /** Pages, thumbnails and article images of the issue, cached under the app's cache folder. */
    val assetsRepository: AssetsRepository = PdfPageProviderImpl(
        context.applicationContext,
        settings,
        productRepository,
        PageLoadQueue(),
    )

    /** Ends the session: the cached page files are deleted. */
    fun close() = assetsRepository.release()
}
