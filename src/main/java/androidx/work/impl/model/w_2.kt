package androidx.work.impl.model

/**
 * Declares no members, so everything comes from f_2 with the same T.
 */
class w_2<T> : kotlinx.coroutines.flow.f_2<T>
