/*
 * Two outcomes: show the paywall, or take no action.
 */
package co.belrovel.android.handlers

enum class ArticleSaveStateUpdateResult {
    SHOW_PAYWALL,
    DO_NOTHING
}
