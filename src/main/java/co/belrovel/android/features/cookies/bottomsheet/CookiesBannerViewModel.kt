/*
 * Drives the cookie consent bottom sheet: UI actions come in through onEvent, and each one starts
 * work in viewModelScope. Accepting or declining stores an all-or-nothing preference through the
 * handler, reports the answer to the tracker, then hides the banner. The check action asks the
 * handler whether to prompt, and then shows or hides the banner. Visibility lives in one state
 * flow, and hiding also sends a one-time navigation event.
 */
package co.belrovel.android.features.cookies.bottomsheet

import androidx.lifecycle.viewModelScope
import co.belrovel.android.analytics.data.constant.AnswerTypes
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.CookiesPreferencesHandler
import co.belrovel.android.features.cookies.CookiesPreferencesTracker
import app.cookies.ui.CookiesConsentAction
import app.cookies.ui.CookiesNavigationEvent
import app.cookies.CookiesBannerBottomSheetUIState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CookiesBannerViewModel @Inject constructor(
    private val cookiesPreferencesHandler: CookiesPreferencesHandler,
    private val cookiesPreferencesTracker: CookiesPreferencesTracker,
) : FlowViewModel<CookiesBannerBottomSheetUIState, CookiesNavigationEvent, CookiesConsentAction>() {

    /**
     * Created on first access and starts from the CookiesBannerBottomSheetUIState defaults until an event
     * changes visibility.
     */
    private val _uiState by lazy { MutableStateFlow(CookiesBannerBottomSheetUIState()) }
    override val uiState: StateFlow<CookiesBannerBottomSheetUIState>
        get() = _uiState

    /**
     * Returns at once, because each branch only launches a coroutine, so state changes and events
     * reach collectors later rather than during this call.
     */
    override fun onEvent(event: CookiesConsentAction) {
        when (event) {
            CookiesConsentAction.OnAcceptCookiesClick -> acceptAllCookies()
            CookiesConsentAction.OnContinueWithoutAcceptingClick -> declineAllCookies()
            CookiesConsentAction.CheckCookiesPreferences -> checkCookiesPreferences()
        }
    }

    private fun acceptAllCookies() {
        viewModelScope.launch {
            // Runs first in the coroutine, so the tracking and hiding steps come after it; if this
            // call throws, neither runs and the banner stays visible.
            cookiesPreferencesHandler.applyAcceptAllPreferences(true)
            cookiesPreferencesTracker.trackCookiesAnswer(
                acceptAdvertisingCookie = true,
                acceptAllCookie = true,
                acceptAnalyticCookie = true,
                AnswerTypes.COOKIES_ACCEPTED,
            )
            hideCookiesBanner()
        }
    }
    private fun declineAllCookies() {
        viewModelScope.launch {
            // Same order as accepting, but with every flag false and the refused answer type.
            cookiesPreferencesHandler.applyAcceptAllPreferences(false)
            cookiesPreferencesTracker.trackCookiesAnswer(
                acceptAdvertisingCookie = false,
                acceptAllCookie = false,
                acceptAnalyticCookie = false,
                AnswerTypes.COOKIES_REFUSED,
            )
            hideCookiesBanner()
        }
    }

    private fun checkCookiesPreferences() {
        viewModelScope.launch {
            // Gives true when a prompt is needed, which sets visibility on. Otherwise it hides the
            // banner, which also sends the selected event, so a user who already chose gets that
            // event without seeing the banner.
            if (cookiesPreferencesHandler.shouldAskForCookiesPreferences()) {
                showBanner()
            } else {
                hideCookiesBanner()
            }
        }
    }

    private fun showBanner() {
        _uiState.update { it.copy(isCookiesBannerVisible = true) }
    }
    /**
     * The event goes out in its own coroutine, so the state update below does not wait for
     * emitOneTime; collectors may see the hidden state before the event arrives.
     */
    private fun hideCookiesBanner() {
        viewModelScope.launch {
            emitOneTime(CookiesNavigationEvent.OnCookiesPreferencesSelected)
        }
        _uiState.update { it.copy(isCookiesBannerVisible = false) }
    }
}
