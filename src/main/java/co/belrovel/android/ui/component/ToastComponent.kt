package co.belrovel.android.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.component.HtmlText
import co.belrovel.android.designsystem.theme.AppTheme
import kotlinx.coroutines.delay

/**
 * Toast Component with entering and exiting transition.
 *
 * @param message Indicating the string message shown.
 * @param visible Indicating if the animation will be entering or exiting.
 * @param displayDuration Indicating the display duration. Default is set to 3.000ms so 3 seconds.
 * @param onDismiss Be notified back when the toast is no longer displayed.
 */
@Composable
fun ToastComponent(
    modifier: Modifier = Modifier,
    message: String,
    visible: Boolean,
    displayDuration: Long = 3000L,
    onDismiss: () -> Unit
) {
    // Animation State
    val animationState = remember {
        // Starts hidden so the toast only enters once visible turns true.
        MutableTransitionState(false).apply { targetState = false }
    }

    // Trigger Animation
    LaunchedEffect(key1 = visible) {
        // Restarts whenever visible changes; a true value shows the toast, which then hides itself
        // after displayDuration, and a false value hides it at once.
        if (visible) {
            animationState.targetState = true
            // The delay includes the 300 ms enter animation: with the default 3000 ms the toast is
            // fully shown for about 2700 ms, and onDismiss follows the 300 ms exit, about 3300 ms
            // after visible becomes true.
            delay(displayDuration)
        }
        animationState.targetState = false
    }

    // Dismiss Toast
    LaunchedEffect(key1 = animationState.currentState, key2 = animationState.targetState) {
        // Both states false means no animation is running and the toast is hidden, which holds
        // after the exit ends and also before it was ever shown.
        if (!animationState.currentState && !animationState.targetState) {
            onDismiss()
        }
    }

    // Animate Visibility
    AnimatedVisibility(
        visibleState = animationState,
        enter = slideInHorizontally(
            animationSpec = tween(durationMillis = 300),
            initialOffsetX = { it }
        ) + fadeIn(
            animationSpec = tween(durationMillis = 300),
            initialAlpha = 0f
        ),
        exit = slideOutHorizontally(
            animationSpec = tween(durationMillis = 300),
            targetOffsetX = { it }
        ) + fadeOut(
            animationSpec = tween(durationMillis = 300),
            targetAlpha = 0f
        )
    ) {
        // The outer padding keeps a side margin, then wrapContentSize lets the background fit the
        // message rather than the full width.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spacings.horizontal)
                .wrapContentSize()
                .background(
                    color = AppTheme.extendedColors.backgroundSecondary,
                    shape = AppTheme.shapes.toast
                )
                .padding(vertical = AppTheme.spacings.inner, horizontal = AppTheme.spacings.horizontal)
        ) {
            HtmlText(
                modifier = Modifier,
                text = message,
                color = AppTheme.extendedColors.onBackgroundSecondary,
                style = AppTheme.extendedTypography.body
            )
        }
    }
}

@Preview
@Composable
private fun ToastComponentPreview() {
    AppTheme {
        // No way to animate preview ☹️
        ToastComponent(
            message = "Toast message",
            visible = true,
            displayDuration = 300,
            onDismiss = { }
        )
    }
}
