/*
 * Extension that wraps the receiver bitmap in a BitmapPrintAdapter, reordering the arguments to
 * fit that constructor.
 */
package app.delegate

import android.content.Context
import android.graphics.Bitmap

fun Bitmap.createPrintAdapter(
    jobName: String,
    context: Context,
    orientation: BitmapPrintAdapter.Orientation
): BitmapPrintAdapter {
    return BitmapPrintAdapter(context, this, jobName, orientation)
}
