/*
 * Applies an image result to its target at once, with no animation; its factory is the one
 * Transition2.Factory.DEFAULT uses.
 */
package coil.transition

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

class ImmediateTransition(
    private val target: ImageTarget,
    private val result: ImageResult,
) : Transition2 {

    /**
     * A result that is neither a success nor an error leaves the target untouched.
     */
    override fun transition() {
        // Set the drawable without any animation.
        if (result is SuccessResult) {
            target.onSuccess(result.drawable)
        } else if (result is ErrorResult) {
            target.onError(result.drawable)
        }
    }

    /**
     * A factory that always returns [ImmediateTransition].
     */
    class Factory : Transition2.Factory {

        override fun create(target: ImageTarget, result: ImageResult) =
            ImmediateTransition(target, result)

        /**
         * The factory holds no state, so every instance is equal, and the hash comes from the
         * class.
         */
        override fun equals(other: Any?) = other is Factory

        override fun hashCode() = Factory::class.java.hashCode()
    }
}
