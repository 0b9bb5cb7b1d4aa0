package viewutils

import android.app.Activity
import android.view.View
import app.activity.getActivity

/** The activity the view's context wraps (the project's View.getActivity); throws when the view belongs to none. */
fun View.findActivity(): Activity = getActivity()
