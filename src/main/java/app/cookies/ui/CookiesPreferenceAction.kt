package app.cookies.ui

import app.cookies.CookiesPreferenceItemState

sealed interface CookiesPreferenceAction {

    data object TrackScreen : CookiesPreferenceAction

    /**
     * The only case with a payload; it carries the whole CookiesPreferenceItemState, not a key.
     */
    data class OnCookiePreferenceCheck(val preference: CookiesPreferenceItemState) :
        CookiesPreferenceAction

    data object OnSaveCookiesPreferencesClicked : CookiesPreferenceAction

    data object OnLearnMoreAboutCookiesClicked : CookiesPreferenceAction

}
