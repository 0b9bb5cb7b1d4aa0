/*
 * Adapts an ImageView to the drawable target by reading and writing its image drawable.
 */
package image.target

import android.graphics.drawable.Drawable
import android.widget.ImageView

/** An [ImageTarget] that wraps an [ImageView]. */
open class ImageViewTarget(override val view: ImageView) : DrawableTarget<ImageView>() {

	override val drawable: Drawable?
		get() = view.drawable

	override fun setDrawable(drawable: Drawable?) {
		view.setImageDrawable(drawable)
	}

	/**
	 * Two targets are equal when they wrap the same view, matching hashCode.
	 */
	override fun equals(other: Any?): Boolean {
		return this === other || other is ImageViewTarget && view == other.view
	}

	override fun hashCode(): Int {
		return view.hashCode()
	}
}
