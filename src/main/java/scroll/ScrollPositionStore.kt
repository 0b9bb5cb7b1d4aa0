package scroll

import android.content.Context
import android.content.SharedPreferences
import fr.dratetro.application.AppConfigurator
import org.json.JSONObject

/**
 * Where each article was left scrolled (its page's scroll in pixels, by article hash key). The older readers persist
 * it on each stop; the store reads it back when it is first made.
 */
class ScrollPositionStore private constructor() {
    private val positions = mutableMapOf<String, Int>().apply { putAll(readPersisted()) }

    fun getScrollPositions(): Map<String, Int> = synchronized(positions) { positions.toMap() }

    fun saveScrollPosition(key: String, scrollY: Int) {
        synchronized(positions) { positions[key] = scrollY }
    }

    /** Drops every position (the article reader's, when it leaves the screen). */
    fun clear() {
        synchronized(positions) { positions.clear() }
        persist()
    }

    /** Writes the positions to the app's preferences, so that they outlive the process. */
    fun persist() {
        val json = JSONObject(getScrollPositions() as Map<*, *>).toString()
        prefs()?.edit()?.putString(KEY, json)?.apply()
    }

    private fun readPersisted(): Map<String, Int> {
        val json = prefs()?.getString(KEY, null) ?: return emptyMap()
        val saved = runCatching { JSONObject(json) }.getOrNull() ?: return emptyMap()
        return saved.keys().asSequence().associateWith { saved.optInt(it) }
    }

    /** Null before the application is made (the store is then in memory only). */
    private fun prefs(): SharedPreferences? =
        runCatching { AppConfigurator.sharedApplication.getSharedPreferences(PREFS, Context.MODE_PRIVATE) }.getOrNull()

    companion object {
        private const val PREFS = "ScrollPositions"
        private const val KEY = "positions"
        private val instance = ScrollPositionStore()

        @JvmStatic
        fun getInstance(): ScrollPositionStore = instance
    }
}
