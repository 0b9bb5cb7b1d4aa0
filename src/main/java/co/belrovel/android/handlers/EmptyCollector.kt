/*
 * A flow collector that accepts every emitted value and discards it.
 */
package co.belrovel.android.handlers

import kotlinx.coroutines.flow.FlowCollector

class EmptyCollector<T> : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Do nothing
    }
}
