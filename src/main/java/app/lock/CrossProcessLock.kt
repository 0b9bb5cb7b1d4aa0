package app.lock

import android.annotation.SuppressLint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Instances built with the same lockDir and name share one in-process ReentrantLock, keyed by the
 * lock file's absolute path; the file lock coordinates across processes.
 */
class CrossProcessLock(name: String, lockDir: File, private val processLock: Boolean) {

    /**
     * Lock file.
     */
    private val lockFile = File(lockDir, "$name.lck")

    /**
     * Lock for multithreading.
     */
    @SuppressLint("SyntheticAccessor")
    private val lock: Lock = getLock(lockFile.absolutePath)

    /**
     * Lock channel.
     */
    private var channel: FileChannel? = null

    /**
     * Lock the cross-process resource.
     *
     * @param processLock Flag indicating if a file lock will be used. Set `false` for in-memory lock only.
     */
    fun lock(processLock: Boolean = this.processLock) {
        // Step 1: local in-memory (thread) lock
        lock.lock()

        // Step 2: cross-process file lock
        if (processLock) {
            try {
                lockFile.parentFile?.mkdirs()
                // Opening the stream creates the file if needed. channel.lock() blocks until no
                // other process holds it. On IOException the thread lock stays held and only the
                // file lock is skipped.
                val channel = FileOutputStream(lockFile).channel
                channel.lock()
                this.channel = channel
            } catch (e: IOException) {
                this.channel = null
            }
        }
    }

    /**
     * Release the cross process resource.
     */
    fun unlock() {
        try {
            channel?.close()
        } catch (e: IOException) {
            // noop
        }
        // The thread lock is released last, so no other thread here reaches channel.lock() while
        // this JVM still holds the file lock.
        lock.unlock()
    }

    companion object {

        /**
         * Entries are never removed: one lock per path for the process lifetime.
         */
        private val locksByKey = HashMap<String, Lock>()

        private fun getLock(key: String): Lock {
            synchronized(locksByKey) {
                var lock = locksByKey[key]
                if (lock == null) {
                    lock = ReentrantLock()
                    locksByKey[key] = lock
                }
                return lock
            }
        }
    }
}
