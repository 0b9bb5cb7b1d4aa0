package co.belrovel.onereader.repository

import co.belrovel.onereader.utils.runOnUi

class UICancellableTask<T>(var listener: TaskListener<T>? = null) {
    /**
     * Notifications already posted but not yet run are also dropped, because listener is read when
     * they run.
     */
    fun clear() {
        listener = null
    }

    fun notifyFailure(throwable: Throwable) {
        runOnUi {
            listener?.onFailure(throwable)
        }
    }

    fun notifySuccess(result: T) {
        runOnUi {
            listener?.onSuccess(result)
        }
    }
}
