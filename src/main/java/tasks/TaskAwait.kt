/*
 * Suspends a coroutine until a Play services Task finishes, then returns its result or rethrows
 * its failure; a task that is already complete is answered without suspending.
 */
package tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T = awaitInternal(null)

private suspend fun <T> Task<T>.awaitInternal(cancellationTokenSource: CancellationTokenSource?): T {
    // fast path
    if (isComplete) {
        val e = exception
        return if (e != null) {
            // The exception is checked before cancellation, both here and in the listener, so a
            // failed task always rethrows its own error.
            throw e
        } else if (isCanceled) {
            throw CancellationException("Task $this was cancelled normally.")
        } else {
            @Suppress("UNCHECKED_CAST")
            result as T
        }
    }

    return suspendCancellableCoroutine { cont ->
        val executor = DirectExecutor
        // The direct executor runs this listener on the thread that completes the task.
        addOnCompleteListener(executor) {
            val e = exception
            if (e == null) {
                if (isCanceled) cont.cancel() else cont.resume(result)
            } else {
                cont.resumeWithException(e)
            }
        }

        // await passes null, so cancelling the coroutine leaves the task itself running.
        if (cancellationTokenSource != null) cont.invokeOnCancellation {
            cancellationTokenSource.cancel()
        }
    }
}
