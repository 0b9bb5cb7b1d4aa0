package viewutils

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/** The activity the view's context wraps; throws when the view belongs to none. */
fun View.findActivity(): Activity {
    var context = context
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException("The view is attached to no activity")
}
