/*
 * Renders a page in two steps: it asks the assets repository for the PDF file holding the page,
 * then passes that file and its page index to the base renderPdf. Repository failures are logged
 * and forwarded unchanged to the caller's listener. Exceptions thrown while starting the load
 * become a PagePDFRenderError.
 */
package app.pdf.render

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import app.assets.AssetsRepository
import app.pdf.cache.CachedPdfModel
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.Page
import com.evdarix.onereader.repository.BaseListener
import java.io.File

internal class EncryptedPdfRenderer(
    context: Context,
    assetsRepository: AssetsRepository
) : BasePdfRenderer(context, assetsRepository) {

    companion object {
        private val TAG = EncryptedPdfRenderer::class.java.simpleName
    }

    fun renderPage(
        page: Page,
        startX: Int,
        startY: Int,
        sizeX: Int,
        sizeY: Int,
        bitmap: Bitmap?,
        isCancelled: () -> Boolean,
        listener: BaseListener<Bitmap>
    ) {
        try {
            // The page number is the lookup key, and the index inside the returned file comes from
            // the result, so the two may differ.
            assetsRepository.loadPdfFile(page.number, object : BaseListener<Any> {
                    override fun onSuccessListener(result: Any) {
                        // Any other result type throws ClassCastException here, and the outer
                        // catch sees it only if loadPdfFile calls back on the same call stack.
                        result as CachedPdfModel
                        renderPdf(
                            file = File(result.filename),
                            pageIndex = result.pageIndex,
                            startX = startX,
                            startY = startY,
                            sizeX = sizeX,
                            sizeY = sizeY,
                            bitmap = bitmap,
                            isCancelled = isCancelled,
                            listener = listener
                        )
                    }

                    override fun onFailure(readerError: ReaderError) {
                        Log.d(TAG, "${readerError}")
                        listener.onFailure(readerError)
                    }
                })
        } catch (th: Throwable) {
            Log.d(TAG, "${th}")
            listener.onFailure(ReaderError.IssueError.PagePDFRenderError("Encrypted PDF render failed", th))
        }
    }

}
