/*
 * Describes one row of the cookie preferences list: its category, check state, three-state toggle
 * value and divider flag.
 */
package app.cookies

import androidx.compose.ui.state.ToggleableState

data class CookiesPreferencesItemUIModel(
    val cookieType: CookieType,
    val isChecked: Boolean = false,
    val toggleableState: ToggleableState = ToggleableState.Off,
    val hasDivider: Boolean = false,
)
