/*
 * Modifier element that attaches an Action to an element, with a rippleOverride that defaults to
 * 0.
 */
package action

import androidx.glance.GlanceModifier

class ActionModifier(
    val action: Action,
    val rippleOverride: Int = 0,
) : GlanceModifier.Element {
    override fun toString(): String {
        return "ActionModifier(action=$action, rippleOverride=$rippleOverride)"
    }
}
