package co.belrovel.android.features.cookies

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.cookies.CookieType
import app.cookies.CookiesPreferencesItemUIModel
import app.cookies.CookiesPreferencesScreenState
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.cookies.component.CookiesPreferencesHeader

/**
 * Holds composable lambdas created once, so the same instances are reused wherever they are
 * passed.
 */
object ComposableSingletonsCookiesPreferencesScreen {

    val itemHeaderContent: @Composable LazyItemScope.() -> Unit = {
        CookiesPreferencesHeader(
            modifier = Modifier
                .padding(
                    top = AppTheme.spacings.top
                ),
        )
    }

    /**
     * "Close" is the icon's content description, read by accessibility services.
     */
    val closeIconContent: @Composable () -> Unit = {
        Icon(AppTheme.icons.clear, "Close")
    }

    /**
     * Renders a fixed list of five preferences with an empty bottom text; retry and change
     * callbacks do nothing, so toggles never alter this state. The advertising entry leaves
     * isMainCookies at its default.
     */
    val preferencesContent: @Composable () -> Unit = {
        val preferences = listOf(
            CookiesPreferencesItemUIModel(
                isEnable = false,
                cookieType = CookieType.AllType,
                isMainCookies = true
            ),
            CookiesPreferencesItemUIModel(
                isEnable = true,
                cookieType = CookieType.EssentialType,
                isMainCookies = false
            ),
            CookiesPreferencesItemUIModel(
                isEnable = true,
                cookieType = CookieType.ServiceType,
                isMainCookies = true
            ),
            CookiesPreferencesItemUIModel(
                isEnable = false,
                cookieType = CookieType.StatisticalType,
                isMainCookies = true
            ),
            CookiesPreferencesItemUIModel(
                isEnable = false,
                cookieType = CookieType.AdvertisingType
            )
        )
        showScreenContent(
            state = CookiesPreferencesScreenState(
                cookiesPreferences = preferences,
                bottomTextCookie = ""
            ),
            retryDataLoad = {},
            onCookiePreferenceChanged = {},
        )
    }
}
