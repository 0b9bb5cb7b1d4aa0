/*
 * Wraps content in a Box and, while isVisible is true, opens a focusable popup anchored to that
 * content. A custom position provider places the bubble on the chosen side. The bubble's tap
 * handler and the popup's dismiss request both route to the same onDismissRequest. The component
 * keeps no visibility state of its own.
 */
package co.belrovel.android.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme

/** Which side of the anchored content the coach mark shows on. */
enum class CoachmarkPosition {
    TOP,
    BOTTOM,
}

/**
 * Shows [content] and, while [isVisible], a coach mark bubble with [text] above or below it
 * ([position]). Tapping the bubble or outside it calls [onDismissRequest]; hiding it is the
 * caller's state.
 */
@Composable
fun CoachmarkComponent(
    text: String,
    position: CoachmarkPosition = CoachmarkPosition.BOTTOM,
    isVisible: Boolean,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
) {
    Box {
        content()
        if (isVisible) {
            // Any value other than BOTTOM means above; with only two entries, that case is TOP.
            val below = position == CoachmarkPosition.BOTTOM
            // Right-aligned with the anchor, right under (or above) it, kept inside the window.
            val positionProvider = remember(below) {
                // The remember call is keyed on below, so the provider object is rebuilt only when
                // the side changes, and each provider captures that boolean.
                object : PopupPositionProvider {
                    override fun calculatePosition(
                        anchorBounds: IntRect,
                        windowSize: IntSize,
                        layoutDirection: LayoutDirection,
                        popupContentSize: IntSize,
                    ): IntOffset {
                        // Example: an anchor right edge of 300, a bubble width of 200 and a window
                        // width of 1080 give x = 100, within the range 0..880. If the bubble is
                        // wider than the window (1200), maxOf(0, -120) = 0 becomes the upper
                        // bound. The x value then pins to 0 instead of coerceIn throwing on an
                        // empty range.
                        val x = (anchorBounds.right - popupContentSize.width)
                            .coerceIn(0, maxOf(0, windowSize.width - popupContentSize.width))
                        val y = if (below) anchorBounds.bottom else anchorBounds.top - popupContentSize.height
                        // Only the top edge is clamped. An above-bubble of height 120 over an
                        // anchor whose top is at 40 gives y = -80, which is clamped to 0, so the
                        // bubble then overlaps the anchor.
                        return IntOffset(x, y.coerceAtLeast(0))
                    }
                }
            }
            // focusable = true lets the popup take focus, so Back presses and taps outside it
            // reach onDismissRequest.
            Popup(
                popupPositionProvider = positionProvider,
                onDismissRequest = onDismissRequest,
                properties = PopupProperties(focusable = true),
            ) {
                // Capping the width at 280dp makes long text wrap. The whole Surface is clickable,
                // so a tap on the bubble itself dismisses it too.
                Surface(
                    modifier = Modifier
                        .widthIn(max = 280.dp)
                        .clickable(onClick = onDismissRequest),
                    shape = RoundedCornerShape(AppTheme.spacings.small),
                    color = AppTheme.extendedColors.backgroundPrimary,
                ) {
                    TextComponent(
                        text = text,
                        modifier = Modifier.padding(AppTheme.spacings.medium),
                        color = AppTheme.extendedColors.buttonPrimaryContent,
                        style = AppTheme.extendedTypography.body,
                    )
                }
            }
        }
    }
}
