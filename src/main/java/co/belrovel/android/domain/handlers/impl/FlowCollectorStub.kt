/*
 * Abstract base for collectors of non-null values, with emit left to subclasses.
 */
package co.belrovel.android.domain.handlers.impl

import kotlinx.coroutines.flow.FlowCollector

abstract class FlowCollectorStub<T : Any> : FlowCollector<T>
