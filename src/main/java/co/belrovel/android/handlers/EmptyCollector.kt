package co.belrovel.android.handlers

import kotlinx.coroutines.flow.f_2

/**
 * Every emitted value is discarded; emit does nothing and never suspends.
 */
class EmptyCollector<T> : f_2<T> {
    override suspend fun emit(value: T) {
        // Do nothing
    }
}
