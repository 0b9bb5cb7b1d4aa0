package app.cookies.ui

import app.cookies.CookiesPreferencesItemUIModel

sealed interface CookiesPreferenceAction {

    data object TrackScreen : CookiesPreferenceAction

    /**
     * The only case with a payload; it carries the whole CookiesPreferencesItemUIModel, not a key.
     */
    data class OnCookiePreferenceCheck(val preference: CookiesPreferencesItemUIModel) :
        CookiesPreferenceAction

    data object OnSaveCookiesPreferencesClicked : CookiesPreferenceAction

    data object OnLearnMoreAboutCookiesClicked : CookiesPreferenceAction

}
