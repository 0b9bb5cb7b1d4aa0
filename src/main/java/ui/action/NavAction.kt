/*
 * Navigation events for the screen, of which back is the only one.
 */
package ui.action

sealed interface NavAction {
	data object Back : NavAction
}
