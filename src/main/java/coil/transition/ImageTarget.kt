package coil.transition

import android.graphics.drawable.Drawable
import image.target.DrawableListener

/**
 * A [DrawableListener] whose current drawable a [Transition2] can read.
 */
interface ImageTarget : DrawableListener {

    /** The current image drawable, if any. */

    val drawable: Drawable?
}
