package co.belrovel.onereader.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** Runs work off the caller's thread on a shared pool, or posts it to the main thread. */
object BackgroundRunner {
    private val executor = Executors.newCachedThreadPool()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun execute(action: () -> Unit) = executor.execute(action)

    fun run(action: () -> Unit) = execute(action)

    fun runInBackground(action: () -> Unit) = execute(action)

    fun runOnUiThread(action: () -> Unit) {
        mainHandler.post(action)
    }

    fun runOnMain(action: () -> Unit) = runOnUiThread(action)
}
