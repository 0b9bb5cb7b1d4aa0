/*
 * Starts a coroutine through its continuation interceptor with a cancellable resume, either by
 * resuming an existing Unit continuation or by creating one from a suspending lambda with a
 * receiver. If starting throws, the error is sent to a completion as a failure and then rethrown
 * to the caller.
 */
@file:OptIn(InternalCoroutinesApi::class)

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

// Reports the failure to the completion and rethrows it to the caller.
private fun handleFatalException(completion: Continuation<*>, exception: Throwable) {
    completion.resumeWith(Result.failure(exception))
    throw exception
}

internal fun Continuation<Unit>.startCoroutineCancellable(
    fatalCompletion: Continuation<*>
) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // The failure goes to fatalCompletion, a continuation separate from the one being started.
        handleFatalException(fatalCompletion, e)
    }
}

internal fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>
) {
    try {
        createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        handleFatalException(completion, e)
    }
}
