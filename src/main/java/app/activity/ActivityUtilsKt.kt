package app.activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

/**
 * Find the closest Activity in a given Context.
 */
fun Context.getActivity(): Activity {
    // Unwraps nested ContextWrappers until an Activity is found. If none is found, as with the
    // application context, the cast throws.
    var ctx = this
    while (ctx is ContextWrapper && ctx !is Activity) {
        ctx = ctx.baseContext
    }

    return ctx as Activity
}

/**
 * Find the closest Activity in the Context of this View.
 */
fun View.getActivity(): Activity {
    // Same unwrapping as Context.getActivity, and it throws when no Activity wraps this view's
    // context.
    var ctx = this.context
    while (ctx is ContextWrapper && ctx !is Activity) {
        ctx = ctx.baseContext
    }

    return ctx as Activity
}
