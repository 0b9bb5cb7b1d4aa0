package callbacks

import fr.dratetro.reader.model.LKError

/** Hands an update check's outcome on to its listener. */
class UpdateCheckCallback(private val listener: Listener) {

    interface Listener {
        fun onCompleted()
        fun onError(error: LKError?)
    }

    fun onCompleted() = listener.onCompleted()

    fun onError(error: LKError?) = listener.onError(error)
}
