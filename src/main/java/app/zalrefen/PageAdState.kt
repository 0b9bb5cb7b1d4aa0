/*
 * Models a page ad as idle, counting down, showing its bitmap, or failed with a reader error.
 */
package app.zalrefen

import android.graphics.Bitmap
import com.evdarix.onereader.data.error.ReaderError

sealed interface PageAdState {
    object Idle : PageAdState

    data class InProgress(val progress: Int, val remaining: Int) : PageAdState

    data class Starting(val bitmap: Bitmap) : PageAdState

    data class Error(val readerError: ReaderError) : PageAdState
}
