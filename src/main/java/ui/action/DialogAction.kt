/*
 * One-off dialog events: showing an error or closing interest preferences.
 */
package ui.action

sealed interface DialogAction {
	data object DisplayError: DialogAction
	data object CloseInterestPreferences: DialogAction
}
