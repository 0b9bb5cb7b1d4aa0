/*
 * Passes a value of any type to the typed setCustomKey overload that matches it, so callers such
 * as CrashlyticsLogger can hand over Any.
 */
package app.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Utility file to encapsulate setting typed values to Crashlytics
 */
fun FirebaseCrashlytics.applyCustomKey(key: String, value: Any) {
    setTypedKey(key, value)
}

// Unsupported value types are ignored.
private fun FirebaseCrashlytics.setTypedKey(key: String, value: Any) {
    // Branches are checked in order against the runtime type, so a Short or a Char matches none of
    // them and the key is not set.
    when (value) {
        is Int -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        is Float -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        is Double -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        is Long -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        is String -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        is Boolean -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }
}
