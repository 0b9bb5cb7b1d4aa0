package app.delegate

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer

/**
 * Renders a PDF page into a bitmap.
 *
 * You can optionally specify a destination clip which determines the page
 * portion that gets rendered. By default the whole page gets rendered.
 *
 * Optionally the page rendering may be transformed by providing a transformation
 * [Matrix]. This matrix maps the page coordinates to content bitmap
 * coordinates.
 *
 * @param bitmap Destination bitmap to which to render.
 * @param rect Optional clip in the destination bitmap where the
 *     page will be drawn. Set to null to draw the whole bitmap.
 * @param matrix Optional transformation matrix. Set to null for identity.
 * @param renderMode The render mode, [PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY] by default.
 */
fun PdfRenderer.Page.renderPage(bitmap: Bitmap, rect: Rect? = null,
                                matrix: Matrix? = null, renderMode: Int = PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY) {
    // The bitmap must be ARGB_8888, and renderMode must be one of the two PdfRenderer.Page render
    // modes. Rendering draws over existing pixels without clearing them.
    render(bitmap, rect, matrix, renderMode)
}
