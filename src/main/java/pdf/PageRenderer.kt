package pdf

import android.graphics.Bitmap
import java.io.File

/**
 * Draws part of one page of a PDF file into a bitmap: the page scaled to clippedWidth x
 * clippedHeight pixels, from the page point (leftOffset, topOffset) on. isCancelled is asked
 * between steps, and a cancelled render leaves the bitmap as it was.
 */
interface PageRenderer {
    fun renderPage(
        file: File?,
        pageIndex: Int,
        clippedWidth: Int,
        clippedHeight: Int,
        leftOffset: Int,
        topOffset: Int,
        outBitmap: Bitmap?,
        isCancelled: () -> Boolean
    )

    /** Releases the open document, if any. */
    fun close()
}
