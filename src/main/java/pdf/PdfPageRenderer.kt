/*
 * Renders one region of a PDF page into a bitmap the caller supplies. Each renderPage call creates
 * a PdfiumCore, opens the file read-only and opens the document and page. It renders into a bitmap
 * taken from a BitmapPool, then copies that bitmap onto outBitmap over a white fill. close runs in
 * finally, so the core, descriptor and document fields only live for the length of one call. The
 * cancel callback is checked at three points, and a cancel ends the call without drawing anything
 * more. The debug border and timing text are drawn only when their lazily built paints are
 * non-null, which DEBUG decides.
 */
package pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.ParcelFileDescriptor
import android.util.TypedValue
import app.bitmappool.BitmapPool
import com.shockwave.pdfium.PdfiumCore
import com.shockwave.pdfium.PdfDocument
import app.pdf.TileLayer
import java.io.File
import java.io.FileNotFoundException

class PdfPageRenderer(private val context: Context) : PageRenderer {

    companion object {
        private val TAG = PdfPageRenderer::class.java.simpleName

        private val DEBUG = false
    }

    /**
     * Per-call state shared by renderPage and close. close sets all three fields back to null, so
     * an instance holds at most one open document at a time.
     */
    private var pdfiumCore: PdfiumCore? = null

    private var fileDescriptor: ParcelFileDescriptor? = null
    private var pdfDocument: PdfDocument? = null
    private val bitmapPaint = Paint().apply { color = Color.WHITE }
    /**
     * Each factory serves as the lazy initializer. While DEBUG is false both paints resolve to
     * null, and drawBorder and drawRenderTime then return early.
     */
    private val borderPaint by lazy(BorderPaintFactory)
    private val textPaint by lazy(TextPaintFactory())

    @Throws(FileNotFoundException::class, InterruptedException::class)
    override fun renderPage(
        file: File?,
        pageIndex: Int,
        clippedWidth: Int,
        clippedHeight: Int,
        leftOffset: Int,
        topOffset: Int,
        outBitmap: Bitmap?,
        isCancelled: () -> Boolean
    ) {
        // A null outBitmap leaves nothing to render into, so close clears the core that was just
        // created and the call ends.
        pdfiumCore = PdfiumCore(context)
        if (outBitmap == null) {
            close()
            return
        }
        try {
            // The first check comes before the file is opened, so a call that is cancelled early
            // does no file or PDFium work.
            if (isCancelled()) throw InterruptedException("1")
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            pdfDocument = pdfiumCore!!.newDocument(fileDescriptor!!)
            pdfiumCore!!.openPage(pdfDocument!!, pageIndex)
            if (isCancelled()) throw InterruptedException("2")

            val maxSize = TileLayer.tileSize
            val bitmapPool = BitmapPool.getInstance(context, maxSize)
            val bitmap: Bitmap = bitmapPool.get()

            val startRender = System.currentTimeMillis()
            // The negated offsets shift the page so that the point (leftOffset, topOffset) lands
            // at the bitmap origin. For example, leftOffset 512 puts page x = 512 at bitmap x = 0.
            // The page is drawn at clippedWidth × clippedHeight.
            pdfiumCore!!.renderPageBitmap(
                pdfDocument!!,
                bitmap,
                pageIndex,
                -leftOffset,
                -topOffset,
                clippedWidth,
                clippedHeight
            )
            val renderTime = System.currentTimeMillis() - startRender

            // When a cancel arrives after rendering, the pooled bitmap is put back before the
            // throw, so it can be handed out again.
            if (isCancelled()) {
                BitmapPool.getInstance(context, TileLayer.tileSize).put(bitmap)
                throw InterruptedException("3")
            }

            val canvas = Canvas(outBitmap)
            // The white fill sits under the pooled bitmap.
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint)
            drawBorder(canvas, outBitmap)
            drawRenderTime(canvas, renderTime)
        } catch (e: Exception) {
            // Only the InterruptedException thrown for a cancel is swallowed. Any other exception,
            // such as FileNotFoundException from open, is rethrown after finally has run close.
            when (e) {
                // rendering was cancelled, nothing to draw
                is InterruptedException -> Unit
                else -> throw e
            }
        } finally {
            close()
        }
    }

    private inner class TextPaintFactory : () -> Paint? {
        override fun invoke(): Paint? {
            if (DEBUG) {
                return Paint().apply {
                    color = Color.RED
                    textSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        14f,
                        context.resources.displayMetrics
                    )
                }
            }
            return null
        }
    }

    private object BorderPaintFactory : () -> Paint? {
        override fun invoke(): Paint? {
            if (DEBUG) {
                return Paint().apply {
                    color = Color.RED
                    strokeWidth = 1f
                    style = Paint.Style.STROKE
                }
            }
            return null
        }
    }

    /**
     * The baseline is placed 10px plus the text height from the top, so the text itself starts
     * about 10px down. For example, with bounds.height() of 20 the baseline is at y = 30.
     */
    private fun drawRenderTime(canvas: Canvas, renderTime: Long) {
        val textPaint = textPaint ?: return
        val sizeText = "${renderTime}ms"
        val bounds = Rect()
        textPaint.getTextBounds(sizeText, 0, sizeText.length, bounds)
        val x = 10f
        val y = 10f + bounds.height()
        canvas.drawText(sizeText, x, y, textPaint)
    }

    /**
     * Strokes a rectangle along all four edges of the output bitmap.
     */
    private fun drawBorder(canvas: Canvas, bitmap: Bitmap) {
        val borderPaint = borderPaint ?: return
        val left = 0f
        val top = 0f
        val right = bitmap.width.toFloat()
        val bottom = bitmap.height.toFloat()
        canvas.drawRect(left, top, right, bottom, borderPaint)
    }

    /**
     * The document is closed before its descriptor. After one call every field is null, so a
     * second call does nothing.
     */
    override fun close() {
        pdfDocument?.let {
            pdfiumCore?.closeDocument(it)
        }
        fileDescriptor?.close()
        fileDescriptor = null
        pdfDocument = null
        pdfiumCore = null
    }

}
