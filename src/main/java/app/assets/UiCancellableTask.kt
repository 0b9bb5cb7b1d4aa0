/*
 * Forwards success and failure to a BaseListener on the UI thread; the listener is read only when
 * the posted block runs, so results after detach() are dropped.
 */
package app.assets

import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.repository.BaseListener
import com.evdarix.onereader.utils.runOnUiThread

class UiCancellableTask(private var listener: BaseListener<Any?>?) : BaseListener<Any?> {
    fun detach() {
        listener = null
    }

    override fun onFailure(readerError: ReaderError) {
        runOnUiThread {
            listener?.onFailure(readerError)
        }
    }

    override fun onSuccessListener(data: Any?) {
        runOnUiThread {
            listener?.onSuccessListener(data)
        }
    }
}
