package co.belrovel.onereader.manager

import co.belrovel.onereader.utils.BackgroundRunner
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * Runs submitted tasks on a single worker thread by default, so they run one at a time in
 * submission order.
 */
class TaskManager(
    private val nbThread: Int = 3,
    private var mExecutorService: ExecutorService = createSingleThreadExecutor()
) {

    /**
     * Submit a [Runnable] task into the executor [ExecutorService.submit]
     */
    fun submit(task: () -> Unit): Future<*> {
        // Exceptions thrown by task are kept in the returned Future instead of reaching the
        // caller.
        return mExecutorService.submit { task() }
    }

    /**
     * Stop the executor service and all of its sub task. And creates a new one available
     * to be used again.
     */
    fun stop() {
        val currentExecutorService = mExecutorService
        // The executor is swapped first, so later submit calls go to a fresh executor while the
        // old one drains.
        mExecutorService = createSingleThreadExecutor()
        // Shutdown and waiting run off the caller's thread, because each awaitTermination may
        // block for up to 60 seconds.
        BackgroundRunner.run {
            currentExecutorService.shutdown() // Disable new tasks from being submitted
            try {
                // Wait a while for existing tasks to terminate
                if (!currentExecutorService.awaitTermination(60, TimeUnit.SECONDS)) {
                    currentExecutorService.shutdownNow() // Cancel currently executing tasks
                    // Wait a while for tasks to respond to being cancelled
                    if (!currentExecutorService.awaitTermination(60, TimeUnit.SECONDS)) System.err.println(
                        "Pool did not terminate"
                    )
                }
            } catch (ie: InterruptedException) {
                // (Re-)Cancel if current thread also interrupted
                currentExecutorService.shutdownNow()
                // Preserve interrupt status
                Thread.currentThread().interrupt()
            }
        }
    }

    companion object {
        /**
         * A new instance is needed on each call because a shut-down executor rejects new tasks.
         */
        fun createSingleThreadExecutor(): ExecutorService = Executors.newSingleThreadExecutor()
    }

}
