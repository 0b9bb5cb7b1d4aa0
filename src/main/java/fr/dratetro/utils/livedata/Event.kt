package fr.dratetro.utils.livedata

/**
 * A value posted through LiveData to be acted on once (written from its callers: the older sign-up's opt-in
 * request): [getContent] hands it over the first time and null afterwards, so an observer that comes back (a
 * rotation, a fragment's new view) does not act on it again.
 */
class Event<out T>(private val content: T) {
    private var handled = false

    fun getContent(): T? {
        if (handled) return null
        handled = true
        return content
    }
}
