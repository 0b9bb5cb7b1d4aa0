/*
 * Bundles a success callback, given a filename and an Int, with an error callback.
 */
package app.pdf.cache

import com.evdarix.onereader.data.error.ReaderError

data class ListenerBlock(
    val onSuccessListener: (String, Int) -> Unit,
    val onErrorListener: (ReaderError) -> Unit
)
