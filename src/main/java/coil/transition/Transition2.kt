package coil.transition

import coil.request.ImageResult

/**
 * Applies the result of an image request to an [ImageTarget].
 */
interface Transition2 {

    /**
     * Applies the result of the image request to the [ImageTarget].
     */

    fun transition()

    /**
     * Constructs a [Transition2] for a given image request.
     */
    fun interface Factory {

        // ImmediateTransition.Factory compares equal to any other instance, so an equality check
        // against DEFAULT also holds for a freshly built one.
        companion object {
            /** The default [Factory]; applies results without animation. */
            @JvmField val DEFAULT: Factory = ImmediateTransition.Factory()
        }

        /**
         * Create a new [Transition2] for the given [target] and [result].
         *
         * @param target The incoming [ImageTarget].
         * @param result The final result from the image request.
         */
        fun create(target: ImageTarget, result: ImageResult): Transition2
    }
}
