package co.belrovel.onereader.repository

/**
 * Result callback of the reader's asynchronous work (images, bookmarks, text to speech): a
 * success with its value, an error, or a change of state. Each defaults to doing nothing, so an
 * implementer overrides only those it needs.
 */
interface BitmapCallback<in T> {
    fun onSuccess(result: T) {}
    fun onError(e: Throwable) {}
    fun onStateChanged(state: T) {}
}
