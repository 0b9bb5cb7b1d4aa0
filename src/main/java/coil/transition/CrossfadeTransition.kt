package coil.transition

import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**
 * An [Transition2] that crossfades from the image loaded into the [target] to
 * the image in the [result].
 *
 * @property durationMillis The duration of the crossfade animation in milliseconds.
 * Must be greater than 0.
 * @property preferExactIntrinsicSize Passed on to the [CrossfadeDrawable].
 */
class CrossfadeTransition(
    private val target: ImageTarget,
    private val result: ImageResult,
    val durationMillis: Int,
    val preferExactIntrinsicSize: Boolean,
) : Transition2 {

    init {
        // Checked here as well because a transition can be built directly, not only through
        // Factory.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // Starts from whatever the target shows now, which may be null; the start image fades out
        // unless a success came with a cached placeholder.
        val drawable = CrossfadeDrawable(
            start = target.drawable,
            end = result.drawable,
            scale = result.request.scale,
            durationMillis = durationMillis,
            fadeStart = result !is SuccessResult || !result.isPlaceholderCached,
            preferExactIntrinsicSize = preferExactIntrinsicSize,
        )
        // Errors get the crossfade drawable too, so they fade in as well.
        when (result) {
            is SuccessResult -> target.onSuccess(drawable)
            is ErrorResult -> target.onError(drawable)
        }
    }

    /**
     * A [Transition2.Factory] that creates a [CrossfadeTransition] if the request succeeded and was not
     * fulfilled by the memory cache; otherwise it falls back to [Transition2.Factory.DEFAULT].
     *
     * @param durationMillis The duration of the crossfade animation in milliseconds.
     * @param preferExactIntrinsicSize Passed on to the [CrossfadeDrawable].
     */

    class Factory(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false,
    ) : Transition2.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: ImageTarget, result: ImageResult): Transition2 {
            // Failures are applied immediately, without a crossfade.
            if (result !is SuccessResult) {
                return Transition2.Factory.DEFAULT.create(target, result)
            }

            // Memory cache hits are applied immediately, with no fade.
            if (result.dataSource == DataSource.MEMORY_CACHE) {
                return Transition2.Factory.DEFAULT.create(target, result)
            }

            return CrossfadeTransition(
                target = target,
                result = result,
                durationMillis = durationMillis,
                preferExactIntrinsicSize = preferExactIntrinsicSize
            )
        }

        /**
         * Two factories are equal only when both settings match, keeping equals consistent with
         * hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Factory &&
                durationMillis == other.durationMillis &&
                preferExactIntrinsicSize == other.preferExactIntrinsicSize
        }

        override fun hashCode(): Int {
            // With the defaults this is 31 * 100 + 1237 (false.hashCode()) = 4337.
            return 31 * durationMillis + preferExactIntrinsicSize.hashCode()
        }
    }
}
