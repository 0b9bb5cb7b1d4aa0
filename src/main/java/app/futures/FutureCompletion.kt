/*
 * Ties a coroutine to a CompletableFuture. A normal result completes the future with that value,
 * and a failure or cancellation completes it exceptionally with the cause. Completing the future
 * from either side cancels the coroutine.
 */
package app.futures

import java.util.concurrent.CompletableFuture
import java.util.function.BiFunction
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
internal class FutureCompletion<T>(parentContext: CoroutineContext, private val future: CompletableFuture<T>) :
    AbstractCoroutine<T>(parentContext, true, true), BiFunction<T?, Throwable?, Unit> {
    // Once the future is completed, by this coroutine or from outside, the coroutine is cancelled
    override fun apply(t: T?, u: Throwable?) {
        this.cancel()
    }

    /**
     * This is also called when the block throws, so its exception reaches the future.
     */
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        this.future.completeExceptionally(cause)
    }

    override fun onCompleted(value: T) {
        this.future.complete(value)
    }
}
