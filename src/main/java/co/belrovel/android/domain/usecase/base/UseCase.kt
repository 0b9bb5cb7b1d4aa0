/*
 * Base class for synchronous use cases: invoke calls execute directly on the caller's thread.
 */
package co.belrovel.android.domain.usecase.base

abstract class UseCase<P, R> {

    operator fun invoke(parameters: P): Result<R> {
        return execute(parameters)
    }

    protected abstract fun execute(parameters: P): Result<R>
}
