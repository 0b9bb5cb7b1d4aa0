package scroll

/** Where each article was left scrolled (its page's scroll in pixels, by article hash key), for the process's life. */
class ScrollPositionStore private constructor() {
    private val positions = mutableMapOf<String, Int>()

    fun getScrollPositions(): Map<String, Int> = synchronized(positions) { positions.toMap() }

    fun saveScrollPosition(key: String, scrollY: Int) {
        synchronized(positions) { positions[key] = scrollY }
    }

    companion object {
        private val instance = ScrollPositionStore()

        @JvmStatic
        fun getInstance(): ScrollPositionStore = instance
    }
}
