/*
 * Runs a suspending block as a new coroutine of the receiver scope and returns a CompletableFuture
 * for its result. The future and the coroutine are linked both ways, so completing either one
 * settles the other.
 */
package app.futures

import java.util.concurrent.CompletableFuture
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.newCoroutineContext

/**
 * Starts [block] in a new coroutine and exposes its result as a [CompletableFuture].
 */
@OptIn(InternalCoroutinesApi::class)
fun <T> CoroutineScope.launchFuture(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T,
): CompletableFuture<T> {
    // Only eager start modes are accepted, because nothing here starts a lazy coroutine later.
    require(!start.isLazy) { "$start start is not supported" }
    val newContext: CoroutineContext = newCoroutineContext(context)
    val future: CompletableFuture<T> = CompletableFuture()
    val coroutine: FutureCompletion<T> = FutureCompletion(newContext, future)
    // The coroutine is registered as the future's handler before it starts.
    future.handle(coroutine)
    coroutine.start(start, coroutine, block)
    return future
}
