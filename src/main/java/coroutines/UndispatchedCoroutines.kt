package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlin.coroutines.resume
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * The basic `startCoroutine` implementation that starts coroutine immediately in this call-stack and sets it
 * up to resume in its own dispatcher later when it suspends.
 */
@Suppress("UNCHECKED_CAST")
public fun <R, T> (suspend R.() -> T).startUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = actualCompletion.context
        // Installs this coroutine's thread-context elements only for the synchronous part of the
        // start. The finally block restores them even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(actualCompletion)
            // Runs the block on the current stack until its first suspension. Any other return
            // value is its final result.
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // Resume with the exception right away
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // now handle the result of the `startCoroutineUninterceptedOrReturn` invocation
    if (value !== COROUTINE_SUSPENDED) actualCompletion.resume(value as T)
}

/**
 * Runs given [block] in the context of this coroutine.
 *
 * Orchestrates code so that it always resumes in the same dispatcher and rethrows
 * exceptions directly.
 */
public fun <T, R> ScopeCoroutine<in T>.undispatchedResult(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // Exceptions from the synchronous part become a failed state, so makeCompletingOnce treats
        // them like any other completion.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = this.makeCompletingOnce(result)
    return when (state) {
        // Children are still running and will deliver the result later, so the caller has to
        // suspend.
        COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED // suspended
        is CompletedExceptionally -> throw state.cause
        else -> state.unboxState()
    }
}

/**
 * Similar to [undispatchedResult] but does not rethrow a [TimeoutCancellationException]
 * raised by this coroutine itself.
 */
public fun <T, R> ScopeCoroutine<in T>.undispatchedTimeoutResult(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = this.makeCompletingOnce(result)
    return when {
        state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        state is CompletedExceptionally -> {
            val cause = state.cause
            // Only a timeout raised by this very coroutine is swallowed. A timeout from an outer
            // scope still propagates.
            if (cause is TimeoutCancellationException && cause.coroutine === this) {
                // A failure produced by the block itself is rethrown. Otherwise the block's raw
                // result is returned despite the timeout.
                if (result is CompletedExceptionally) throw result.cause
                result
            } else {
                throw cause
            }
        }
        else -> state.unboxState()
    }
}
