/*
 * Sealed with one case, OnSkip, so a when needs no else.
 */
package app.state.pager

sealed class SkipStep {
    data object OnSkip : SkipStep()
}
