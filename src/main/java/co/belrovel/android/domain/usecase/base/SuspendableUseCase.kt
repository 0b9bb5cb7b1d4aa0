/*
 * Base class for suspending use cases: invoke switches to the injected dispatcher, runs execute
 * there and hands its Result back to the caller.
 */
package co.belrovel.android.domain.usecase.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class SuspendableUseCase<P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    suspend operator fun invoke(parameters: P): Result<R> {
        return withContext(coroutineDispatcher) {
            execute(parameters)
        }
    }

    protected abstract suspend fun execute(parameters: P): Result<R>
}
