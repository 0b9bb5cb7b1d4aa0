/*
 * Prints one bitmap as a single-page PDF through the Android print framework. The framework calls
 * onLayout first, which reports a one-page photo document. It then calls onWrite, which draws the
 * bitmap at its pixel size onto a page in the chosen A4 orientation and streams the PDF into the
 * destination descriptor. If writing throws, whatever was opened is closed and the exception text
 * goes to the write callback.
 */
package app.delegate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.pdf.PrintedPdfDocument
import java.io.FileOutputStream

class BitmapPrintAdapter(private val mContext: Context, private val mBitmap: Bitmap,
                         private val mJobName: String, private val mOrientation: Orientation) : PrintDocumentAdapter() {

    enum class Orientation {
        LANDSCAPE, PORTRAIT
    }

    override fun onLayout(oldAttributes: PrintAttributes, newAttributes: PrintAttributes, cancellationSignal: CancellationSignal,
                          callback: LayoutResultCallback, extras: Bundle) {
        if (cancellationSignal.isCanceled) {
            callback.onLayoutCancelled()
            return
        }

        val pdi = PrintDocumentInfo.Builder(mJobName).setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO)
            .setPageCount(1)
            .build()

        // Passing true marks the layout as changed, so the framework goes on to request a write.
        callback.onLayoutFinished(pdi, true)
    }

    override fun onWrite(pages: Array<PageRange>, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal,
                         callback: WriteResultCallback) {
        val mediaSize = if (mOrientation == Orientation.LANDSCAPE) {
            PrintAttributes.MediaSize.ISO_A4.asLandscape()
        } else {
            PrintAttributes.MediaSize.ISO_A4.asPortrait()
        }
        var outputStream: FileOutputStream? = null
        var pdfDoc: PrintedPdfDocument? = null
        try {
            outputStream = FileOutputStream(destination.fileDescriptor)
            // The bitmap's width and height in pixels are passed as the horizontal and vertical
            // resolution.
            val attributes = PrintAttributes.Builder()
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR).setMediaSize(mediaSize)
                .setResolution(PrintAttributes.Resolution("pdf", "pdf", mBitmap.width, mBitmap.height))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build()

            pdfDoc = PrintedPdfDocument(mContext, attributes)

            // The page is sized in bitmap pixels taken as PDF points, not in A4 units, so a
            // 1200x800 bitmap gives a 1200x800 page drawn unscaled from 0,0.
            val page = pdfDoc.startPage(PdfDocument.PageInfo.Builder(mBitmap.width, mBitmap.height, 1).create())
            val canvas = page.canvas

            canvas.drawBitmap(mBitmap, 0f, 0f, null)

            pdfDoc.finishPage(page)

            pdfDoc.writeTo(outputStream)
            pdfDoc.close()

            outputStream.close()
            // Reports every page as written, whatever the requested pages array held.
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: Exception) {
            // runCatching stops a failing close from replacing the original exception that is
            // reported below.
            runCatching { pdfDoc?.close() }
            runCatching { outputStream?.close() }
            callback.onWriteFailed(e.toString())
        }
    }
}
