/*
 * Base class for use cases that return a Flow: invoke builds the flow through execute and makes
 * its upstream run on the injected dispatcher.
 */
package co.belrovel.android.domain.usecase.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

abstract class FlowUseCase<P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    operator fun invoke(parameters: P): Flow<R> {
        return execute(parameters).flowOn(coroutineDispatcher)
    }

    protected abstract fun execute(parameters: P): Flow<R>
}
