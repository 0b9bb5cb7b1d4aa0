/*
 * Tracks the loading of one PDF page's file through idle, started, ready and error states, and
 * queues callbacks to run once the outcome is known. Callers call start, then onFileReady or
 * onError, then the matching notify method. That notify method runs each queued listener once and
 * removes it. Status, filename and error sit behind synchronizedProperty delegates, and listeners
 * sit in a concurrent queue.
 */
package app.pdf.cache

import app.delegate.synchronizedProperty
import app.state.LoadState
import com.evdarix.onereader.data.error.ReaderError
import java.util.concurrent.ConcurrentLinkedQueue

internal class PDFSinglePageLoader(val page: Int) {

    private var status by synchronizedProperty(LoadState.IDLE)

    var filename by synchronizedProperty<String?>(null)
        private set

    private var readerError by synchronizedProperty<ReaderError?>(null)

    private val listeners = ConcurrentLinkedQueue<ListenerBlock>()

    fun isIdle() = status == LoadState.IDLE

    fun start() {
        status = LoadState.STARTED
    }

    fun onFileReady(filename: String) {
        this.filename = filename
        status = LoadState.READY
    }

    fun onError(readerError: ReaderError) {
        this.readerError = readerError
        status = LoadState.ERROR
    }

    fun isError(): Boolean = status == LoadState.ERROR

    fun isReady() = status == LoadState.READY

    fun addListener(listenerBlock: ListenerBlock) = synchronized(this) {
        listeners.add(listenerBlock)
    }

    /**
     * Does nothing while no filename is set. Each listener gets the filename with 0 as its index
     * and is then removed, so a listener added later waits for another notify.
     */
    fun notifySuccessListeners() {
        filename?.let { nonNullFilename ->
            val iterator = listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                listener.onSuccessListener(nonNullFilename, 0)
                iterator.remove()
            }
        }
    }

    /**
     * Like notifySuccessListeners, but does nothing until onError has stored an error.
     */
    fun notifyErrorListeners() {
        readerError?.let { nonNullReaderError ->
            val iterator = listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                listener.onErrorListener(nonNullReaderError)
                iterator.remove()
            }
        }
    }

    /**
     * Equality and hash use only the page number, so two loaders for the same page are equal
     * whatever their state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PDFSinglePageLoader) return false

        if (page != other.page) return false

        return true
    }

    override fun hashCode(): Int {
        return page.hashCode()
    }

    override fun toString(): String {
        return "PDFSinglePageLoader(page=$page)"
    }
}
