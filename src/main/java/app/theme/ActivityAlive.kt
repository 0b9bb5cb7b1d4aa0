package app.theme

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * False when the context is (or wraps) an activity that is finishing or destroyed, where Glide.with
 * would refuse it; true for any other context.
 */
fun Context.isActivityAlive(): Boolean {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return !context.isFinishing && !context.isDestroyed
        context = context.baseContext
    }
    return true
}
