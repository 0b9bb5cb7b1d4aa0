package action

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier

/**
 * Add an [Action] to the element
 */
fun GlanceModifier.clickable(
    onClick: Action,
): GlanceModifier = then(ActionModifier(onClick))

/**
 * Add an [Action] to the element, with the given ripple override.
 */
fun GlanceModifier.clickable(
    onClick: Action,
    rippleOverride: Int,
): GlanceModifier = then(ActionModifier(onClick, rippleOverride))

/**
 * Add a callback to run when the element is clicked.
 */
@Composable
fun GlanceModifier.clickableWithBlock(
    onClick: () -> Unit,
): GlanceModifier = then(ActionModifier(action(block = onClick)))
