/*
 * Serves reader assets by combining reader settings, product data and a file cache. PDF pages are
 * fetched as streams from productRepository and written to the cache under a random name ending in
 * '#' plus the zero-based page index. They are then drawn into a caller-supplied bitmap with
 * PdfRenderer. pagePaths remembers each cached path by page number, so getPdfFile, which
 * loadPdfIntoCache runs in the background, fetches a page only once. Thumbnails and LD images
 * resolve a URI through productRepository and load it through fileRepository, while article images
 * use an existing local file or fall back to a Glide download.
 */
package co.belrovel.onereader.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.util.Size
import co.belrovel.onereader.data.error.PdfPageNotFoundException
import co.belrovel.onereader.utils.drawPage
import co.belrovel.onereader.utils.openPdfDescriptor
import co.belrovel.onereader.utils.runInBackground
import co.belrovel.onereader.utils.runOnUi
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import k3.ArticleImage
import l3.BoxHit
import m3.ReaderSettings
import u3.CachedPdfPage
import java.io.File
import java.io.InputStream
import java.util.UUID
import kotlin.math.max

class ORAssetsRepository(
    private val readerSettings: ReaderSettings,
    private val productRepository: ProductRepository,
    private val fileRepository: FileRepository,
) : AssetsRepository {
    /**
     * Maps caller page numbers to absolute paths of cached PDF files; entries are added only in
     * getPdfFile and never removed, so a cached path is reused for the repository's lifetime.
     */
    private val pagePaths: MutableMap<Int, String> = LinkedHashMap()

    /**
     * Holds the instance lock for the whole render, so two renderPage calls on the same repository
     * never run at the same time.
     */
    @Synchronized
    override fun renderPage(
        bitmap: Bitmap,
        filename: String,
        pageIndex: Int,
        pageSize: Size,
        visibleZone: Rect?,
        transX: Int,
        transY: Int,
    ): Bitmap {
        val destHeight = pageSize.height
        val destWidth = pageSize.width
        // A missing cached file throws Error, as does an out-of-range page index below, so catch
        // blocks written for Exception do not catch either.
        val parcelFileDescriptor = openPdfDescriptor(filename)
            ?: throw Error("getBitmapFromPdf: filename: $filename doesn't exist in cache")

        // Both use blocks close the renderer and the descriptor even when the index check or the
        // drawing throws.
        parcelFileDescriptor.use { PdfRenderer(it).use { pdfRenderer ->
            if (pageIndex < 0 || pageIndex >= pdfRenderer.pageCount) {
                throw Error("getBitmapFromPdf: pageNumber: $pageIndex out of index")
            }
            pdfRenderer.openPage(pageIndex).use { page ->
                val scaleX: Float = destWidth.toFloat() / page.width.toFloat()
                val scaleY: Float = destHeight.toFloat() / page.height.toFloat()
                // The larger scale makes the page cover the whole target size and overflow on one
                // axis: a 600x800 page drawn into 1200x1200 gives scaleX 2 and scaleY 1.5, so it
                // is drawn at 1200x1600.
                val scale: Float = max(scaleX, scaleY)

                // Pdf page is rendered on Bitmap
                val matrix = Matrix()
                matrix.setScale(scale, scale)
                if (visibleZone != null) {
                    // The translation is applied after scaling, so visibleZone is in scaled pixels
                    // and its top-left corner lands at (transX, transY); with left 300, top 0 and
                    // zero offsets, the page shifts 300 pixels left.
                    matrix.postTranslate(
                        (-visibleZone.left.toFloat() + transX),
                        (-visibleZone.top.toFloat() + transY),
                    )
                }
                page.drawPage(bitmap, transform = matrix)
            }
            // The bitmap passed in is drawn on in place and returned.
            return bitmap
        } }
    }

    // The page index is stored after the last '#' of the cached filename
    private fun parsePageNumber(filename: String): Int {
        val filenameSplit = filename.lastIndexOf('#')
        if (filenameSplit < 0) {
            return -1
        }

        // For "<uuid>#4" this gives 4; a name with no '#' or with a non-numeric suffix gives -1.
        return filename.substring(filenameSplit + 1).toIntOrNull() ?: -1
    }

    /**
     * Resolves a page number to a cached PDF path and its zero-based page index, fetching and
     * caching the page on first use.
     */
    private fun getPdfFile(
        pageNumber: Int,
        onSuccessListener: (String, Int) -> Unit,
        onErrorListener: (Throwable) -> Unit,
    ) {
        val cachedFilename = pagePaths[pageNumber]
        if (cachedFilename != null) {
            val pageIndex = parsePageNumber(cachedFilename)
            // A cached name whose suffix cannot be parsed is reported as PdfPageNotFoundException.
            if (pageIndex < 0) {
                onErrorListener(PdfPageNotFoundException())
            } else {
                onSuccessListener(cachedFilename, pageIndex)
            }
        } else {
            productRepository.getPdfStream(
                pageNumber,
                { input: InputStream, pageIndex: Int ->
                    val pdfPageIndex = pageIndex - 1
                    // The stream's page index is treated as one-based while PdfRenderer counts
                    // from zero, so index 3 becomes "<uuid>#2"; the suffix lets parsePageNumber
                    // recover the index on a later cache hit.
                    val filename = UUID.randomUUID().toString() + "#" + pdfPageIndex
                    val cached = fileRepository.cachePdf(input, filename)
                    // The path is stored before success is reported, so any later call for this
                    // page number takes the cached branch.
                    pagePaths[pageNumber] = cached.absolutePath
                    onSuccessListener(cached.absolutePath, pdfPageIndex)
                },
                onErrorListener,
            )
        }
    }

    override fun loadPages(
        pageNumber: Int,
        onSuccessListener: (List<BoxHit>, Int) -> Unit,
        onErrorListener: (Throwable) -> Unit,
    ) {
        productRepository.getPageBoxes(pageNumber, onSuccessListener, onErrorListener)
    }

    override fun loadPdfIntoCache(
        pageNumber: Int,
        onSuccessListener: (CachedPdfPage) -> Unit,
        onErrorListener: (Throwable) -> Unit,
    ) {
        runInBackground {
            // Only errors are posted back to the UI thread; success is passed straight through
            // from getPdfFile's callback.
            getPdfFile(
                pageNumber,
                { path, pageIndex -> onSuccessListener(CachedPdfPage(path, pageIndex)) },
                { throwable ->
                    runOnUi {
                        onErrorListener(throwable)
                    }
                },
            )
        }
    }

    override fun isPdfRenderingEnabled(): Boolean {
        return readerSettings.isPdfRenderingEnabled()
    }

    override fun getResourceThumbnail(
        context: Context,
        resourceId: Int,
        size: Size?,
        uiCancellableTask: UICancellableTask<Bitmap>,
    ) {
        // A URI that cannot be resolved goes to notifyFailure, which posts it to the UI thread; a
        // resolved URI is loaded by fileRepository into the same task.
        productRepository.getThumbnailUri(
            resourceId,
            { thumbnailUri ->
                fileRepository.loadResource(context, thumbnailUri, size, uiCancellableTask)
            },
            uiCancellableTask::notifyFailure,
        )
    }

    override fun getResourceLd(
        context: Context,
        resourceId: Int,
        size: Size?,
        uiCancellableTask: UICancellableTask<Bitmap>,
    ) {
        // Same flow as getResourceThumbnail, using the LD URI instead of the thumbnail URI.
        productRepository.getLdUri(
            resourceId,
            { ldUri ->
                fileRepository.loadResource(context, ldUri, size, uiCancellableTask)
            },
            uiCancellableTask::notifyFailure,
        )
    }

    override fun loadArticleImage(
        articleImage: ArticleImage,
        context: Context,
        uiCancellableTask: UICancellableTask<String>,
    ) {
        val localPath = articleImage.localPath
        val serverPath = articleImage.serverPath
        // An existing local file wins, and its path is reported with no download; a localPath
        // whose file is gone falls through to serverPath.
        if (localPath != null && (File(localPath)).exists()) {
            uiCancellableTask.notifySuccess(localPath)
        } else if (serverPath != null) {
            // Downloads serverPath at high priority; the ArticleImageListener built here reports
            // the outcome to uiCancellableTask.
            Glide.with(context)
                .load(serverPath)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.c)
                .R0(ArticleImageListener(uiCancellableTask, articleImage))
                .Y0()
        } else {
            // Reached only when there is neither a usable local file nor a serverPath.
            uiCancellableTask.notifyFailure(Throwable("localPath and serverPath are null"))
        }
    }

    override fun isDoublePageEnabled(): Boolean {
        return readerSettings.isDoublePageEnabled()
    }
}
