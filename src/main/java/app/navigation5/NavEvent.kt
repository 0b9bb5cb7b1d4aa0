/*
 * A sealed pair of singleton events, Next and Back, so a when over them can be exhaustive.
 */
package app.navigation5

sealed interface NavEvent {
    data object Next : NavEvent
    data object Back : NavEvent
}
