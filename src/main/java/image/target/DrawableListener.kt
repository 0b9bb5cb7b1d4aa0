package image.target

import android.graphics.drawable.Drawable

/**
 * Every callback has an empty default, so implementers override only what they need.
 */
interface DrawableListener {

	/** Called when the image request completes successfully. */
	fun onSuccess(result: Drawable) {}

	/** Called when the image request starts. */
	fun onPlaceholder(placeholder: Drawable?) {}

	/** Called when the image request completes unsuccessfully. */
	fun onError(error: Drawable?) {}
}
