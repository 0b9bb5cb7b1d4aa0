package app.navigation

import app.delegate.synchronizedProperty
import app.pdf.cache.ListenerBlock
import app.state.LoadState
import app.theme.invokeIfAllNotNull
import app.theme.invokeIfNotNull
import com.evdarix.onereader.data.error.ReaderError
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

internal class PageLoadCache : PageLoadTracker {

    companion object {

        private val TAG = PageLoadCache::class.simpleName
    }

    private var pageStates = ConcurrentHashMap<Int, LoadState>()

    private var readerError by synchronizedProperty<ReaderError?>(null)

    private var filenames = ConcurrentHashMap<Int, String>()
    private val listeners = ConcurrentHashMap<Int, ConcurrentLinkedQueue<ListenerBlock>>()

    private val pageCounts = ConcurrentHashMap<Int, Int>()

    // Filenames have the form "<document>#<page>".
    private fun parsePageNumber(s: String) = s.split("#").last().toInt()

    private fun parseDocumentId(s: String) = s.split("#").first()

    override fun notifyPageLoaded(pageNumber: Int) {
        synchronized(this) {
            if (listeners.containsKey(pageNumber)) {

                invokeIfAllNotNull(listeners[pageNumber], filenames[pageNumber], pageCounts[pageNumber]) { listenerBlockQueue, filename, pageNumber ->
                    val iterator = listenerBlockQueue.iterator()
                    val matchingDocument = filenames.values.firstOrNull { parseDocumentId(it) == parseDocumentId(filename) }
                    val nonNullFileName = (matchingDocument ?: filename)
                    while (iterator.hasNext()) {
                        iterator.next().onSuccessListener(nonNullFileName, pageNumber - 1)
                        iterator.remove()
                    }
                }
                val lol = filenames.toList().groupBy { parseDocumentId(it.second) }.mapValues { it.value.map { it.first } }
                lol.forEach { (s, pages) ->
                    "$s: [${pages.joinToString(", ")}]"
                }
            }
        }
    }

    override fun addListener(pageNumber: Int, listenerBlock: ListenerBlock) {
        synchronized(this) {
            if (!listeners.containsKey(pageNumber)) {
                listeners[pageNumber] = ConcurrentLinkedQueue()
            }
            val queue = listeners[pageNumber]
            queue?.add(listenerBlock)
        }
    }

    override fun setPageReady(pageNumber: Int, filename: String) {
        synchronized(this) {
            pageCounts[pageNumber] = parsePageNumber(filename)
            filenames[pageNumber] = filename
            pageStates[pageNumber] = LoadState.READY
        }
    }

    override fun clear() {
        synchronized(this) {
            listeners.clear()
            filenames.clear()
            pageStates.clear()
            readerError = null
        }
    }

    override fun setPageError(pageNumber: Int, readerError: ReaderError) {
        synchronized(this) {
            this.readerError = readerError
            pageStates[pageNumber] = LoadState.ERROR
        }
    }

    override fun isIdle(pageNumber: Int): Boolean {
        return (!pageStates.containsKey(pageNumber)) || pageStates[pageNumber] == LoadState.IDLE
    }

    override fun isReady(pageNumber: Int): Boolean {
        return pageStates.containsKey(pageNumber) && pageStates[pageNumber] == LoadState.READY
    }

    override fun markStarted(pageNumber: Int) {
        synchronized(this) {
            pageStates[pageNumber] = LoadState.STARTED
        }
    }

    override fun isError(pageNumber: Int): Boolean {
        return pageStates.containsKey(pageNumber) && pageStates[pageNumber] == LoadState.ERROR
    }

    override fun failPending(pageNumber: Int) {
        synchronized(this) {
            if (listeners.containsKey(pageNumber)) {
                invokeIfNotNull(listeners[pageNumber], readerError) { listenerBlockQueue, readerError ->
                    val iterator = listenerBlockQueue.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().onErrorListener(readerError)
                        iterator.remove()
                    }
                }
            }
        }
    }

    override fun hasDocument(filename: String): Boolean {
        return filenames.isNotEmpty() && filenames.values.any { parseDocumentId(it) == parseDocumentId(filename) }
    }
}
