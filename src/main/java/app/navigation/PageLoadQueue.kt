package app.navigation

import app.delegate.createLimitedQueue
import app.pdf.cache.ListenerBlock
import app.pdf.cache.PDFSinglePageLoader
import com.evdarix.onereader.data.error.ReaderError
import java.util.concurrent.ConcurrentLinkedQueue

internal class PageLoadQueue : PageLoadTracker {

    private val pdfPageLoaderList by createLimitedQueue(ConcurrentLinkedQueue<PDFSinglePageLoader>(), 6)

    private fun getOrCreateLoader(pageNumber: Int): PDFSinglePageLoader {
        return pdfPageLoaderList.firstOrNull { it.page == pageNumber }
            ?: PDFSinglePageLoader(pageNumber).apply { pdfPageLoaderList.add(this) }
    }

    override fun notifyPageLoaded(pageNumber: Int) {
        synchronized(pdfPageLoaderList) { getOrCreateLoader(pageNumber).notifySuccessListeners() }
    }

    override fun addListener(pageNumber: Int, listenerBlock: ListenerBlock) {
        synchronized(pdfPageLoaderList) { getOrCreateLoader(pageNumber).addListener(listenerBlock) }
    }

    override fun setPageReady(pageNumber: Int, filename: String) {
        synchronized(pdfPageLoaderList) { getOrCreateLoader(pageNumber).onFileReady(filename) }
    }

    override fun clear() {
        synchronized(pdfPageLoaderList) { pdfPageLoaderList.clear() }
    }

    override fun setPageError(pageNumber: Int, readerError: ReaderError) {
        synchronized(pdfPageLoaderList) { getOrCreateLoader(pageNumber).onError(readerError) }
    }

    override fun isIdle(pageNumber: Int): Boolean {
        synchronized(pdfPageLoaderList) { return getOrCreateLoader(pageNumber).isIdle() }
    }

    override fun isReady(pageNumber: Int): Boolean {
        synchronized(pdfPageLoaderList) { return getOrCreateLoader(pageNumber).isReady() }
    }

    override fun markStarted(pageNumber: Int) {
        synchronized(pdfPageLoaderList) { getOrCreateLoader(pageNumber).start() }
    }

    override fun isError(pageNumber: Int): Boolean {
        synchronized(pdfPageLoaderList) { return getOrCreateLoader(pageNumber).isError() }
    }

    override fun failPending(pageNumber: Int) {
        synchronized(pdfPageLoaderList) { getOrCreateLoader(pageNumber).notifyErrorListeners() }
    }

    override fun hasDocument(filename: String): Boolean {
        synchronized(pdfPageLoaderList) {
            return pdfPageLoaderList.firstOrNull { it.filename == filename }?.isReady() ?: false
        }
    }
}
