/*
 * Sealed set of two singleton events: advance to the next step, or a back press.
 */
package app.events2

sealed interface Back {
    data object OnNext : Back
    data object OnBackPressed : Back
}
