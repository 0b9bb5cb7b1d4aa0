/*
 * A Throwable that also records whether the failed operation can be retried.
 */
package co.belrovel.onereader.data.error

class ReaderError(localizedMessage: String, cause: Throwable?, val canRetry: Boolean) :
    Throwable(localizedMessage, cause)
