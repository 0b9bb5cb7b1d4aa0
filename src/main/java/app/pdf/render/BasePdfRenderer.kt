/*
 * Renders a region of a PDF page into a caller-supplied bitmap through a PdfPageRenderer and
 * reports the outcome to a BaseListener. Subclasses get the assets repository to find the files to
 * render. close releases that renderer.
 */
package app.pdf.render

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import app.assets.AssetsRepository
import app.device.Destroyable
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.repository.BaseListener
import java.io.File
import pdf.PageRenderer
import pdf.PdfPageRenderer

abstract class BasePdfRenderer protected constructor(mCtx: Context, assetsRepository: AssetsRepository) : Destroyable {

    companion object {
        private val TAG: String = BasePdfRenderer::class.java.simpleName
    }

    protected val assetsRepository: AssetsRepository = assetsRepository

    private val renderer: PageRenderer = PdfPageRenderer(mCtx)

    override fun close() {
        renderer.close()
    }

    fun renderPdf(
        file: File?,
        pageIndex: Int,
        startX: Int,
        startY: Int,
        sizeX: Int,
        sizeY: Int,
        bitmap: Bitmap?,
        isCancelled: () -> Boolean,
        listener: BaseListener<Bitmap>
    ) {
        try {
            renderer.renderPage(
                file,
                pageIndex,
                startX,
                startY,
                sizeX,
                sizeY,
                bitmap,
                isCancelled
            )
            // When bitmap is null the render still runs, but neither callback fires, so the
            // listener hears nothing.
            if (bitmap != null) {
                listener.onSuccessListener(bitmap)
            }
        } catch (th: Throwable) {
            // Any Throwable is logged and reported as a PagePDFRenderError with the throwable as
            // cause. This includes one thrown by the listener's own success callback, which then
            // also receives onFailure.
            Log.d(TAG, "${th}")
            listener.onFailure(
                ReaderError.IssueError.PagePDFRenderError(
                    "Pdfium render failed",
                    th
                )
            )
        }
    }
}
