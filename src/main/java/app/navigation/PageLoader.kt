/*
 * Tracks one load through a single status value (IDLE, STARTED, READY, ERROR), held in
 * synchronized property delegates, plus per-index queues of callbacks waiting for the result. A
 * loader marks the load started, then records either the loaded filename or the error. Afterwards
 * notifyPageLoaded or failPending drains the queued listeners for an index. Status, filename and
 * error are shared by every index, so all indices report the same state. clear returns everything
 * to IDLE and drops queued listeners without calling them.
 */
package app.navigation

import app.delegate.synchronizedProperty
import app.pdf.cache.ListenerBlock
import app.state.LoadState
import app.theme.invokeIfNotNull
import com.evdarix.onereader.data.error.ReaderError
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

internal class PageLoader : PageLoadTracker {
    /**
     * Keyed by page index. A listener stays queued until notifyPageLoaded or failPending drains
     * it, or until clear drops it.
     */
    private val listenerQueues = ConcurrentHashMap<Int, ConcurrentLinkedQueue<ListenerBlock>>()
    private var status: LoadState by synchronizedProperty(LoadState.IDLE)
    private var filename: String? by synchronizedProperty(null)
    private var readerError: ReaderError? by synchronizedProperty(null)

    /**
     * The filename argument is not consulted. Only IDLE allows a load, so after READY or ERROR
     * this stays false until clear runs.
     */
    fun canLoad(filename: String) = status == LoadState.IDLE

    override fun isReady(index: Int) = status == LoadState.READY

    override fun isIdle(index: Int) = status == LoadState.IDLE

    override fun isError(index: Int) = status == LoadState.ERROR

    override fun setPageReady(index: Int, filename: String): Unit = synchronized(this) {
        // Both writes happen under one lock, so other synchronized methods never see READY paired
        // with the previous filename.
        this.filename = filename
        status = LoadState.READY
    }

    override fun setPageError(index: Int, readerError: ReaderError): Unit = synchronized(this) {
        this.readerError = readerError
        status = LoadState.ERROR
    }

    override fun markStarted(index: Int): Unit = synchronized(this) {
        status = LoadState.STARTED
    }

    override fun addListener(index: Int, listenerBlock: ListenerBlock): Unit = synchronized(this) {
        // The check and the insert run under the same lock as every other queue mutation, so two
        // callers for the same index cannot each create a queue and lose a listener.
        if (!listenerQueues.containsKey(index)) {
            listenerQueues[index] = ConcurrentLinkedQueue()
        }
        listenerQueues[index]?.add(listenerBlock)
    }

    override fun notifyPageLoaded(index: Int): Unit = synchronized(this) {
        if (listenerQueues.containsKey(index)) {
            // Each listener is called once and then removed, so a later notify for the same index
            // does not call it again. Listeners receive index - 1: for example, index 3 is
            // reported as 2.
            invokeIfNotNull(listenerQueues[index], filename) { listenerBlockQueue, filename ->
                val iterator = listenerBlockQueue.iterator()
                while (iterator.hasNext()) {
                    iterator.next().onSuccessListener.invoke(filename, index - 1)
                    iterator.remove()
                }
            }
        }
    }

    override fun failPending(index: Int): Unit = synchronized(this) {
        if (listenerQueues.containsKey(index)) {
            // This is the same drain as notifyPageLoaded, but with the stored error. Each listener
            // is removed after its call.
            invokeIfNotNull(listenerQueues[index], readerError) { listenerBlockQueue, error ->
                val iterator = listenerBlockQueue.iterator()
                while (iterator.hasNext()) {
                    iterator.next().onErrorListener.invoke(error)
                    iterator.remove()
                }
            }
        }
    }

    /**
     * This is true only for the file that finished loading. A matching name while STARTED or ERROR
     * still returns false.
     */
    override fun hasDocument(filename: String) = status == LoadState.READY && this.filename == filename

    override fun clear(): Unit = synchronized(this) {
        listenerQueues.clear()
        filename = null
        readerError = null
        status = LoadState.IDLE
    }
}
