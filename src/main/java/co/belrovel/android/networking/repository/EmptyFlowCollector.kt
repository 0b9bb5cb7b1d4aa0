package co.belrovel.android.networking.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * This collector is fake ( no processing )
 */
class EmptyFlowCollector<T> : FlowCollector<T> {
    /**
     * Every value is dropped, so collecting with this only runs the upstream flow.
     */
    override suspend fun emit(value: T) = Unit
}
