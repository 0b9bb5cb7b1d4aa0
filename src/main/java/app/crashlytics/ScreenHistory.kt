/*
 * Keeps the last five activity and fragment class names in two module-level deques and publishes
 * each deque's string form as a Crashlytics custom key whenever that deque changes; trackFragment
 * works the same way as trackActivity.
 */
package app.crashlytics

private var activityHistory = ArrayDeque<String>()

private var fragmentHistory = ArrayDeque<String>()

fun CrashlyticsLogger.trackActivity(activityClassName: String) {
    try {
        // A name equal to the latest one is skipped, so tracking A, A, B stores [A, B].
        if (activityClassName != activityHistory.lastOrNull()) {
            if (activityHistory.size >= 5) {
                activityHistory.removeFirst()
            }
            activityHistory.add(activityClassName)
            CrashlyticsLogger.setCustomKey(
                "activityHistory",
                activityHistory.toString(),
            )
        }
    } catch (e: Exception) {
        // Failures are recorded here and not passed on to the caller.
        CrashlyticsLogger.recordException(e)
    }
}

fun CrashlyticsLogger.trackFragment(fragmentClassName: String) {
    try {
        if (fragmentClassName != fragmentHistory.lastOrNull()) {
            if (fragmentHistory.size >= 5) {
                fragmentHistory.removeFirst()
            }
            fragmentHistory.add(fragmentClassName)
            CrashlyticsLogger.setCustomKey(
                "fragmentHistory",
                fragmentHistory.toString(),
            )
        }
    } catch (e: Exception) {
        CrashlyticsLogger.recordException(e)
    }
}
