package image.target

import android.view.View

/** A [DrawableListener] that provides access to its [view]. */
interface ViewTarget<T : View> : DrawableListener{

    /** The [View] to display the image in. */
    val view: T
}
