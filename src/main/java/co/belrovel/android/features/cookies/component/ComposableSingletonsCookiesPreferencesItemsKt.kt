package co.belrovel.android.features.cookies.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.state.ToggleableState
import co.belrovel.android.designsystem.theme.AppTheme
import app.cookies.CookieType
import app.cookies.CookiesPreferencesItemUIModel

/**
 * Composable contents showing single cookies preference items and a full list of them.
 */

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsCookiesPreferencesItemsKt {
    /**
     * Renders the same type twice, once disabled and once enabled, so both looks appear side by
     * side. Only the first row passes isFirstListItem.
     */
    @JvmField
    var lambda1: @Composable () -> Unit = {
        val type = CookieType.EssentialType

        Column(
            verticalArrangement = Arrangement.spacedBy(
                AppTheme.spacings.itemSpacing,
            ),
            content = {
                CookiesPreferencesItem(
                    type = CookiesPreferencesItemUIModel(
                        type = type,
                        enabled = false,
                    ),
                    isFirstListItem = true,
                )
                CookiesPreferencesItem(
                    type = CookiesPreferencesItemUIModel(
                        type = type,
                        enabled = true,
                    ),
                )
            },
        )
    }

    /**
     * Has one row per cookie type. The AllType row is disabled and set to Indeterminate while
     * isChecked is true. The rows below it mix checked and unchecked values, and the Advertising
     * row is disabled with its default check state.
     */
    @JvmField
    var lambda2: @Composable () -> Unit = {
        CookiesPreferencesItems(
            items = listOf(
                CookiesPreferencesItemUIModel(
                    type = CookieType.AllType,
                    enabled = false,
                    toggleableState = ToggleableState.Indeterminate,
                    isChecked = true,
                ),
                CookiesPreferencesItemUIModel(
                    type = CookieType.EssentialType,
                    enabled = true,
                    isChecked = false,
                ),
                CookiesPreferencesItemUIModel(
                    type = CookieType.ServiceType,
                    enabled = true,
                    isChecked = true,
                ),
                CookiesPreferencesItemUIModel(
                    type = CookieType.StatisticalType,
                    enabled = true,
                    isChecked = true,
                ),
                CookiesPreferencesItemUIModel(
                    type = CookieType.AdvertisingType,
                    enabled = false,
                ),
            ),
        )
    }
}
