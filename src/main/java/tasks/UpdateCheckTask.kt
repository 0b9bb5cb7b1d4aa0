package tasks

import callbacks.UpdateCheckCallback

/**
 * The splash screen's update check. The app's update rules live in CheckAppUpdateHandler (read by
 * the root screen); this task only reports back that the check is done.
 */
class UpdateCheckTask(val mode: Int, val force: Boolean) {

    fun execute(callback: UpdateCheckCallback) {
        callback.onCompleted()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
