package app.scheduling

import androidx.work.RunnableScheduler
import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

/**
 * Stops a started work through [launcher] once [timeoutMs] has passed after [schedule]
 * was called for its token, unless [cancel] is called for the same token before.
 */
internal class DelayedRunnableScheduler @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90),
) {
    /**
     * The lock guards only the map, and runnableScheduler is always called outside it.
     */
    private val lock = Any()
    private val runnablesByToken = mutableMapOf<StartStopToken, Runnable>()

    fun cancel(token: StartStopToken) {
        // An unknown or already removed token does nothing.
        synchronized(lock) { runnablesByToken.remove(token) }
            ?.let(runnableScheduler::cancel)
    }

    fun schedule(token: StartStopToken) {
        val runnable = Runnable { runLaunch(token) }

        // The entry is stored before the delay starts, so cancel can find it for as long as the
        // delay is running.
        synchronized(lock) { runnablesByToken[token] = runnable }
        runnableScheduler.scheduleWithDelay(timeoutMs, runnable)
    }

    private fun runLaunch(token: StartStopToken) {
        // On reaching this runnable, then the work has run for timeoutMs, so we stop the work
        // with the timeout stop reason.
        launcher.stopWork(token, WorkInfo.STOP_REASON_TIMEOUT)
    }
}
