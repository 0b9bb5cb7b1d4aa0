package app.sheet

/**
 * A block of three arguments, run by NullSafeInvoke only when all three are non-null.
 */
fun interface ModalSheetContent<T, S, Q> {
    fun invoke(first: T, second: S, third: Q): Any?
}
