/*
 * Three states a game can be in: over, live or upcoming.
 */
package co.belrovel.android.uimodels

enum class GameStatusEnum {
    OVER,
    LIVE,
    UPCOMING
}
