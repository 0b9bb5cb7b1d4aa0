/*
 * Selects which icon, if any, the top bar's navigation button shows.
 */
package co.belrovel.android.designsystem.component

enum class TopBarNavigationButtonType {
    NONE,
    BACK,
    CLOSE,
}
