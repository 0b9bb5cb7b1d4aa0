/*
 * Sealed single-case action; Skip is its only value, a data object.
 */
package app.state.pager

sealed class SkipAction {
    data object Skip : SkipAction()
}
