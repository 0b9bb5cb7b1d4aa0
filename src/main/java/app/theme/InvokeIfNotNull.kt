package app.theme

/**
 * Runs [block] with both values when neither is null; otherwise returns null without running it.
 */
inline fun <T, S, R> invokeIfNotNull(first: T?, second: S?, block: (T, S) -> R): R? =
    if (first != null && second != null) block(first, second) else null

/**
 * Runs [block] with the three values when none is null; otherwise returns null without running it.
 */
inline fun <T, S, Q, R> invokeIfAllNotNull(first: T?, second: S?, third: Q?, block: (T, S, Q) -> R): R? =
    if (first != null && second != null && third != null) block(first, second, third) else null
