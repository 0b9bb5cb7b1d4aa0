/*
 * Delivers a result or an error to an optional listener on the UI thread; the listener is read
 * only when the posted block runs, so a clear() before then drops the result.
 */
package co.belrovel.onereader.repository

import com.evdarix.onereader.utils.runOnUiThread

class UICancellableTask<T>(var listener: TaskListener<T>? = null) {
    fun clear() {
        listener = null
    }

    fun notifyFailure(throwable: Throwable) {
        runOnUiThread {
            listener?.onFailure(throwable)
        }
    }

    fun notifySuccess(result: T) {
        runOnUiThread {
            listener?.onSuccess(result)
        }
    }
}
