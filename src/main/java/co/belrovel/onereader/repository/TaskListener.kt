package co.belrovel.onereader.repository

/**
 * Told on the main thread how a repository task ended: its result, or what failed.
 */
interface TaskListener<T> {
    fun onSuccess(result: T)
    fun onFailure(throwable: Throwable)
}
