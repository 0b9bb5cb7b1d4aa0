package action

/**
 * An action that can be used, for example, as a click listener on a [GlanceModifier].
 */
interface Action
