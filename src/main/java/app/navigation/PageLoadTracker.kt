package app.navigation

import app.pdf.cache.ListenerBlock
import com.evdarix.onereader.data.error.ReaderError

/**
 * Load state of each page's PDF file and the listeners waiting for it: a page is idle, started,
 * ready (with its file) or in error; notifyPageLoaded and failPending hand the outcome to the
 * waiting listeners, then drop them.
 */
internal interface PageLoadTracker {
    fun addListener(pageNumber: Int, listenerBlock: ListenerBlock)
    fun isIdle(pageNumber: Int): Boolean
    fun isReady(pageNumber: Int): Boolean
    fun isError(pageNumber: Int): Boolean
    fun markStarted(pageNumber: Int)
    fun setPageReady(pageNumber: Int, filename: String)
    fun setPageError(pageNumber: Int, readerError: ReaderError)
    fun notifyPageLoaded(pageNumber: Int)
    fun failPending(pageNumber: Int)
    /** Whether a page file of the same document is already loaded. */
    fun hasDocument(filename: String): Boolean
    fun clear()
}
