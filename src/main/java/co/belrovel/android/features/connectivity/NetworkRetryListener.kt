package co.belrovel.android.features.connectivity

/**
 * A fun interface, so callers can pass a plain lambda.
 */
fun interface NetworkRetryListener {
    /**
     * Called when the user presses retry.
     */
    fun onRetry()
}
