/*
 * Supplies page PDFs, page images, thumbnails, article images and boxes by combining a product
 * repository, an on-disk page store and a per-page load tracker. A PDF request registers its
 * callbacks with the tracker, then replays a ready or error state, or starts a load that reuses a
 * cached file or downloads one through the store. Either way the outcome goes back through the
 * tracker. Page images resolve a URI through the repository and leave rendering to the store,
 * while article images come from a local file or through Glide. The store is closed and the
 * tracker cleared in release.
 */
package app.assets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfRenderer
import android.util.Size
import app.delegate.openFileDescriptor
import app.delegate.renderPage
import app.navigation.PageLoadTracker
import app.pdf.cache.CachedPdfModel
import app.pdf.cache.ListenerBlock
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evdarix.onereader.data.article.ArticleImage
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.onereader.repository.BaseListener
import com.evdarix.onereader.repository.ProductRepository
import java.io.File

/**
 * The context parameter is not kept as a property; only the lazy store initializer uses it, taking
 * its application context.
 */
internal class PdfPageProviderImpl(
    context: Context,
    private val settings: ReaderSettings,
    private val repository: ProductRepository,
    private val loaderManager: PageLoadTracker
) : AssetsRepository {

    companion object {
        private val TAG: String = PdfPageProviderImpl::class.java.simpleName
    }

    /**
     * Built on the first call that touches the store, so constructing the provider does no file
     * work; release() reads value too, so it creates the store if nothing used it before.
     */
    private val fileStore: Lazy<PageStore> = lazy {
        FilePageCache(context.applicationContext)
    }

    /**
     * Registers the callbacks before any state check, all under the tracker's monitor, so requests
     * for one page are serialized. A page already ready or failed is answered immediately, and
     * only an idle page starts a new load.
     */
    private fun requestPdfPage(
        pageIndex: Int,
        onSuccessListener: (String, Int) -> Unit,
        onErrorListener: (ReaderError) -> Unit
    ) {
        // Only the last path segment names the cache file, e.g. "issues/12/page_3.pdf" becomes
        // "page_3.pdf", so resources with the same final segment share one file.
        val pdfFilename = repository.getResourcePDFFileName(pageIndex).split("/").last()
        synchronized(loaderManager) {
            loaderManager.addListener(pageIndex, ListenerBlock(onSuccessListener, onErrorListener))

            if (loaderManager.isReady(pageIndex))
                loaderManager.notifyPageLoaded(pageIndex)

            if (loaderManager.isError(pageIndex))
                loaderManager.failPending(pageIndex)

            // The page is marked started before the cache check or download begins.
            if (loaderManager.isIdle(pageIndex)) {
                synchronized(loaderManager) {
                    loaderManager.markStarted(pageIndex)

                    // The absolute path of the store's file is both the key checked with the
                    // tracker and the path reported as ready.
                    val cachedFile: File = fileStore.value.fileFor(pdfFilename)
                    val cachedFilePath = cachedFile.absolutePath

                    // Download the PDF into the cache unless it is already there
                    if (!loaderManager.hasDocument(cachedFilePath)) {
                        // The downloaded stream is written into the store under the same file
                        // name; the callback's second argument is ignored. A write failure and a
                        // repository failure both record the page error and then fail the pending
                        // listeners.
                        repository.getResourcePDF(pageIndex, { inputStream, _ ->
                            fileStore.value.write(inputStream, pdfFilename, object : BaseListener<File> {
                                override fun onFailure(readerError: ReaderError) {
                                    // The error is handed to the waiting listeners at once.
                                    loaderManager.setPageError(pageIndex, readerError)
                                    loaderManager.failPending(pageIndex)
                                }

                                override fun onSuccessListener(result: File) {
                                    // The page is marked ready with the written file's path before
                                    // the waiting listeners are notified.
                                    loaderManager.setPageReady(pageIndex, result.absolutePath)
                                    loaderManager.notifyPageLoaded(pageIndex)
                                }
                            })
                        }, {
                            loaderManager.setPageError(pageIndex, it)
                            loaderManager.failPending(pageIndex)
                        })
                    } else {
                        // A document the tracker already has skips the download and reports the
                        // cached path.
                        loaderManager.setPageReady(pageIndex, cachedFilePath)
                        loaderManager.notifyPageLoaded(pageIndex)
                    }
                }
            }
        }
    }

    override fun loadPdfFile(
        pageIndex: Int,
        baseListener: BaseListener<Any>
    ) {
        // Success wraps the file name and the index supplied by the tracker's callback, not the
        // pageIndex argument, in a CachedPdfModel.
        requestPdfPage(pageIndex, { filename, index ->
            baseListener.onSuccessListener(
                CachedPdfModel(
                    filename,
                    pageIndex = index
                )
            )
        }, {
            baseListener.onFailure(it)
        })
    }

    override fun loadArticleImage(
        articleImage: ArticleImage,
        context: Context,
        uiCancellableTask: UiCancellableTask
    ) {
        // A non-null localPath whose file is missing falls through to the server path.
        if (articleImage.localPath != null && File(articleImage.localPath).exists()) {
            uiCancellableTask.onSuccessListener(articleImage.localPath)
        } else if (articleImage.serverPath != null) {
            // Loads at high priority, keeps only the original downloaded data in the disk cache,
            // and starts through submit() without a view target.
            Glide.with(context)
                .load(articleImage.serverPath)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A non-bitmap drawable reports failure. On success the caller receives
                        // the server URL, not the drawable.
                        if (resource is BitmapDrawable)
                            uiCancellableTask.onSuccessListener(articleImage.serverPath)
                        else
                            uiCancellableTask.onFailure(ReaderError.IssueError.ArticleImageRenderError("unsupported image type"))
                        // Returning true tells Glide the result was handled, so no target receives
                        // it.
                        return true
                    }

                    override fun onLoadFailed(
                        exception: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        uiCancellableTask.onFailure(
                            ReaderError.IssueError.ArticleImageRenderError(
                                "Error while downloading image",
                                exception
                            )
                        )
                        // Returning false lets Glide carry on with its normal failure handling
                        // after the caller is notified.
                        return false
                    }
                })
                .submit()
        } else {
            uiCancellableTask.onFailure(
                ReaderError.IssueError.ArticleImageRenderError("localPath and serverPath are null")
            )
        }
    }

    override fun loadLdPage(
        context: Context,
        pageIndex: Int,
        screenSize: Size?,
        uiCancellableTask: UiCancellableTask
    ) {
        // The repository resolves the page URI and the store renders it for the given screenSize,
        // which may be null; a resolution error goes straight to the task.
        repository.getResourceLDUri(pageIndex, { uri ->
            fileStore.value.renderImage(context, uri, screenSize, uiCancellableTask)
        }, { error ->
            uiCancellableTask.onFailure(error)
        })
    }

    override fun loadThumbnail(
        context: Context,
        pageIndex: Int,
        screenSize: Size?,
        uiCancellableTask: UiCancellableTask
    ) {
        // Same flow as loadLdPage, using the thumbnail URI instead.
        repository.getResourceThumbnailUri(pageIndex, { uri ->
            fileStore.value.renderImage(context, uri, screenSize, uiCancellableTask)
        }, { error ->
            uiCancellableTask.onFailure(error)
        })
    }

    override fun getBoxes(
        issueId: Int,
        onSuccessListener: (Any?, Any?) -> Unit,
        onErrorListener: (ReaderError) -> Unit,
    ) = repository.getBoxes(
        issueId,
        onSuccessListener,
        onErrorListener,
    )

    override fun release() {
        // Each step is wrapped separately, so a failure while closing the store still lets the
        // tracker be cleared; any exception is discarded.
        runCatching { fileStore.value.close() }
        runCatching { loaderManager.clear() }
    }

    override fun isDebugBoxes(): Boolean = settings.debugBoxes

    /**
     * Renders one zero-based page of a cached PDF into a new ARGB_8888 bitmap at the page's own
     * width and height. A missing file or a page number outside 0 until pageCount throws Error
     * instead of returning null, e.g. pageCount 4 accepts 0 to 3.
     */
    override fun renderPageBitmap(filename: String, pageNumber: Int): Bitmap? {

        val fd = openFileDescriptor(filename)
            ?: throw Error("getBitmapFromPdf: filename: $filename doesn't exist in cache")

        // Closing the renderer also closes the file descriptor; the outer use closes it when the
        // renderer cannot be opened.
        fd.use { PdfRenderer(it).use { renderer ->
            if (pageNumber < 0 || pageNumber >= renderer.pageCount) {
                throw Error("getBitmapFromPdf: pageNumber: $pageNumber out of index")
            }
            // PdfRenderer allows only one open page at a time, so the page is closed by use before
            // the renderer closes.
            val page = renderer.openPage(pageNumber)
            page.use { page ->
                val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                val matrix = Matrix()
                page.renderPage(bitmap, matrix = matrix)
                // The use blocks are inline, so returning here still closes the page, then the
                // renderer, then the descriptor.
                return bitmap
            }
        } }
    }
}
