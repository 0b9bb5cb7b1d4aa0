/*
 * Caches bitmaps in memory through weak references, so an entry goes stale once its bitmap is
 * collected elsewhere. Each key maps to a list of entries ordered by size, and get returns the
 * first entry whose bitmap is still reachable, wrapped with its extras. Each put, and each get on
 * a known key, counts as an operation. Every eleventh operation prunes cleared entries and drops
 * keys left empty. A trimMemory call at a low-memory level other than UI hidden prunes the same
 * way.
 */
package bitmap.cache

import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
import android.graphics.Bitmap
import java.lang.ref.WeakReference

class MemoryBitmapCache : BitmapCache {

    class Entry(val identityHash: Int, val bitmapRef: WeakReference<Bitmap>, val extras: Map<String, Any>, val size: Int)

    // Entries per key, kept ordered from the largest size to the smallest.
    private val entriesByKey = LinkedHashMap<CacheKey, ArrayList<Entry>>()

    companion object {
        private const val maxUnusedItems = 10
    }

    private var operationCount = 0

    @Synchronized
    override fun trimMemory(level: Int) {
        if (level >= TRIM_MEMORY_RUNNING_LOW && level != TRIM_MEMORY_UI_HIDDEN) {
            trim()
        }
    }

    @Synchronized
    override fun get(key: CacheKey): CacheValue? {
        var result: CacheValue? = null
        val entries = entriesByKey[key] ?: return null
        entries.asSequence().map { entry ->
            entry.bitmapRef.get()?.let { bitmap ->
                CacheValue(bitmap, entry.extras)
            }
        }.firstOrNull { it != null }?.also {
            result = it
        }
        tickAndTrim()
        return result
    }

    @Synchronized
    override fun put(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>, size: Int) {
        val entries = entriesByKey.getOrPut(key) { ArrayList() }
        val identityHash = System.identityHashCode(bitmap)
        val entry = Entry(identityHash, bitmapRef = WeakReference(bitmap), extras, size)
        val s = entries.size
        // Picks the first entry whose size is not larger than the new size; for example, sizes
        // [300, 200, 100] with size 200 give index 1. If that entry holds the same bitmap, it is
        // replaced instead, and if no entry qualifies, the new one is appended.
        val index = (0 until s).fold(entries.size) { lastFound, index ->
            if (lastFound == s) {
                val existing = entries[index]
                if (size < existing.size) {
                    // skip
                } else if (existing.identityHash == identityHash && existing.bitmapRef.get() === bitmap) {
                    entries[index] = entry
                    tickAndTrim()
                    return
                } else {
                    return@fold index
                }
            }
            lastFound
        }
        entries.add(index, entry)
        tickAndTrim()
    }

    private fun tickAndTrim() {
        if (operationCount++ >= maxUnusedItems) {
            trim()
        }
    }

    fun trim() {
        operationCount = 0
        val iterator = entriesByKey.values.iterator()
        while (iterator.hasNext()) {
            val list = iterator.next()
            // A list with zero or one entries is dropped if it is empty or its single bitmap was
            // collected.
            if (list.size <= 1) {
                val onlyValue = list.firstOrNull()?.run(Entry::bitmapRef)?.get()
                if (onlyValue == null) {
                    iterator.remove()
                }
                continue
            }
            var numRemoved = 0
            (0 until list.size).forEach {
                // Subtracting numRemoved keeps the index on the next unvisited entry after earlier
                // removals shifted the list left.
                val toRemove = list[it - numRemoved]
                if (toRemove.bitmapRef.get() == null) {
                    list.removeAt(it - numRemoved)
                    numRemoved++
                }
            }
            if (list.isEmpty()) {
                iterator.remove()
            }
        }
    }
}
