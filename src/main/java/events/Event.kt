package events

/**
 * A value handed once to whoever reads it first (LKRootViewModel's partner and secondary user
 * events): a later read, such as an observer's after a configuration change, gets null.
 */
class Event<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? =
        if (handled) null else {
            handled = true
            content
        }
}
