package co.belrovel.android.shortvideoplayer.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import co.belrovel.android.shortvideoplayer.ui.components.VideoPlayerIcon
import co.belrovel.android.ui.component.ProgressLoader
import videoicons.VideoPlayerIconType

/**
 * Composable lambdas of the short video player screen, kept as singletons so that
 * the same instance is reused across recompositions.
 */
internal object ComposableSingletons {
    /**
     * The AnimatedVisibilityScope receiver lets these lambdas be passed directly as
     * AnimatedVisibility content.
     */
    val `playIconLambda`: @Composable AnimatedVisibilityScope.() -> Unit = {
        VideoPlayerIcon(VideoPlayerIconType.PLAY)
    }

    val `pauseIconLambda`: @Composable AnimatedVisibilityScope.() -> Unit = {
        VideoPlayerIcon(VideoPlayerIconType.PAUSE)
    }

    /**
     * The loader uses the same scoped signature as the icons, so it can fill the same animated
     * slot.
     */
    val `loaderLambda`: @Composable AnimatedVisibilityScope.() -> Unit = {
        ProgressLoader(
            color = Color.Companion.g(),
        )
    }

    /**
     * This one has no scope receiver, so it cannot go where the scoped lambdas do.
     */
    val `screenLambda`: @Composable () -> Unit = {
        showPlayerErrorWidget(
            action = { },
        )
    }
}
