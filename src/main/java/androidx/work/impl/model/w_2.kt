package androidx.work.impl.model

/**
 * Declares no members, so everything comes from FlowCollector with the same T.
 */
abstract class w_2<T> : kotlinx.coroutines.flow.FlowCollector<T>
