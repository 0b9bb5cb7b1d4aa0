/*
 * Routes every listener callback into one drawable swap, and ties any Animatable drawable's
 * running state to the lifecycle owner's start and stop events. Subclasses supply how the drawable
 * is read and written.
 */
package image.target

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import coil.transition.ImageTarget

/**
 * This is a flexible [ImageTarget] that can update a [Drawable] through abstract methods.
 */
abstract class DrawableTarget<T : View> : ViewTarget<T>, ImageTarget, DefaultLifecycleObserver {

	private var isRunning = false

	override fun onSuccess(result: Drawable) = updateDrawable(result)

	override fun onPlaceholder(placeholder: Drawable?) = updateDrawable(placeholder)

	override fun onError(error: Drawable?) = updateDrawable(error)

	abstract override val drawable: Drawable?

	abstract fun setDrawable(drawable: Drawable?)

	protected fun updateAnimation() {
		(drawable as? Animatable)?.run {
			if (isRunning) start() else stop()
		}
	}

	/**
	 * Stops the outgoing animation before replacing it, then starts the new drawable only if the
	 * lifecycle is started.
	 */
	protected fun updateDrawable(drawable: Drawable?) {
		(this.drawable as? Animatable)?.stop()
		setDrawable(drawable)
		updateAnimation()
	}

	override fun onStart(owner: LifecycleOwner) {
		isRunning = true
		updateAnimation()
	}

	override fun onStop(owner: LifecycleOwner) {
		isRunning = false
		updateAnimation()
	}
}
