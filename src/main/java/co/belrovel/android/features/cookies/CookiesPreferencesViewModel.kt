/*
 * Drives the cookie consent screen through one state flow. That state starts from an empty
 * preference list, is rebuilt whenever the handler's stored preferences change, and is edited
 * locally as the user toggles rows. UI actions arrive through onEvent, which sends toggles to the
 * list update helpers and sends save and link actions to the handler and tracker. Saving converts
 * the current rows, without the All row, with toBlocks, persists them, reports the answer and
 * emits a one-time PreferencesSaved effect. Because the observer replaces the whole state, a new
 * emission from the handler discards any toggles that have not been saved.
 */
package co.belrovel.android.features.cookies

import androidx.compose.ui.state.ToggleableState
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticScreens
import app.cookies.CookieType
import app.cookies.CookiesNavigationTarget
import app.cookies.CookiesPreferencesItemUIModel
import app.cookies.CookiesPreferencesScreenState
import app.cookies.ui.CookiesEffect
import app.cookies.ui.CookiesPreferenceAction
import app.mapping.toBlocks
import co.belrovel.android.analytics.data.constant.AnswerTypes
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.CookiesPreferencesHandler
import co.belrovel.android.domain.handlers.UserSessionSource
import co.belrovel.android.model.ConsentCategory
import co.belrovel.android.model.CookiePreference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * ViewModel responsible for managing the cookies preferences UI state.
 *
 * This ViewModel observes the current cookie preferences, updates toggle states on user interaction,
 * builds the UI state to be rendered, and emits a one-time effect after saving preferences.
 *
 * @param cookiesPreferencesHandler CookiesPreferencesHandler.
 * @param cookiesPreferencesTracker Responsible for tracking analytics events and hits.
 */
@HiltViewModel(assistedFactory = CookiesPreferencesViewModel.Factory::class)
class CookiesPreferencesViewModel @AssistedInject constructor(
    private val cookiesPreferencesHandler: CookiesPreferencesHandler,
    private val cookiesPreferencesTracker: CookiesPreferencesTracker,
    private val appInfoHandler: UserSessionSource,
    @Assisted private val cookiesPreferencesContext: CookiesNavigationTarget,
) : FlowViewModel<CookiesPreferencesScreenState, CookiesEffect, app.cookies.ui.CookiesPreferenceAction>() {

    @AssistedFactory
    interface Factory {
        fun create(context: CookiesNavigationTarget): CookiesPreferencesViewModel
    }

    override val uiState: StateFlow<CookiesPreferencesScreenState>
        get() = state

    /**
     * Built with no preferences, so Statistical and Advertising start unchecked and All starts
     * Indeterminate until the handler's first emission.
     */
    private val state = MutableStateFlow(buildState(cookiesPreferencesContext = cookiesPreferencesContext))

    init {
        // The collection runs in viewModelScope, so it ends when the view model is cleared.
        observeCookiesPreferences()
    }

    override fun onEvent(event: app.cookies.ui.CookiesPreferenceAction) {
        when (event) {
            is app.cookies.ui.CookiesPreferenceAction.OnCookiePreferenceCheck -> {
                onPreferenceChanged(event.preference)
            }

            CookiesPreferenceAction.OnSaveCookiesPreferencesClicked -> saveCookiesPreferences()
            CookiesPreferenceAction.TrackScreen -> trackCookiesPreferencesDismissed()
            CookiesPreferenceAction.OnLearnMoreAboutCookiesClicked -> trackPrivacyPolicyClicked()
        }
    }

    /**
     * Saves the user's current cookie preferences and emits a one-time effect.
     */
    private fun saveCookiesPreferences() {
        viewModelScope.launch {
            // The All row is left out because it only summarizes the other rows.
            val itemsToConsent = state.value.items.filter { it.cookieType != CookieType.All }
            val cookiesPreferences = itemsToConsent
                .toBlocks()
            cookiesPreferencesHandler.saveCookiesPreferences(
                preferences = cookiesPreferences,
            )

            // A category missing from the converted list counts as not accepted, since find
            // returns null and null == true is false.
            val hasAcceptAdvertisingCookie =
                cookiesPreferences.find { it.cookiesType == ConsentCategory.Advertising }?.isConsent == true
            val hasAcceptAnalyticCookie =
                cookiesPreferences.find { it.cookiesType == ConsentCategory.Statistical }?.isConsent == true
            // all returns true on an empty list, so if the conversion yields no entries, the
            // answer is reported as accept all.
            val hasAcceptAllCookie = cookiesPreferences.all { it.isConsent }
            cookiesPreferencesTracker.trackCookiesAnswer(
                hasAcceptAdvertisingCookie,
                hasAcceptAllCookie,
                hasAcceptAnalyticCookie,
                answer = AnswerTypes.COOKIES_SETTINGS,
            )
            // Emitted only after the save call and the tracking inside this coroutine have
            // finished.
            emitOneTime(CookiesEffect.PreferencesSaved)
        }
    }

    private fun buildState(
        preferences: List<CookiePreference> = emptyList(),
        cookiesPreferencesContext: CookiesNavigationTarget,
    ): CookiesPreferencesScreenState {
        // The top app bar is shown only when the screen was opened from Settings.
        val isTopBarVisible = cookiesPreferencesContext == CookiesNavigationTarget.Settings

        // The All category is excluded so it does not count toward its own state.
        val filteredPreferences = preferences.filter {
            it.cookiesType != ConsentCategory.All
        }
        // For example, Statistical on and Advertising off gives Indeterminate, while both on gives
        // On. This path never produces Off, even when nothing is consented or the list is empty.
        val allState = if (filteredPreferences.isNotEmpty() && filteredPreferences.all { it.isConsent }) {
            ToggleableState.On
        } else {
            ToggleableState.Indeterminate
        }

        val isAnalyticEnabled =
            preferences.find { it.cookiesType == ConsentCategory.Statistical }?.isConsent == true
        val isAdvertisingEnabled =
            preferences.find { it.cookiesType == ConsentCategory.Advertising }?.isConsent == true

        // Essential and Service are always checked, whatever is stored. This list is what the
        // toggle helpers later search by cookieType.
        val items = listOf(
            CookiesPreferencesItemUIModel(CookieType.All, toggleableState = allState, hasDivider = true),
            CookiesPreferencesItemUIModel(CookieType.Essential, isChecked = true, hasDivider = false),
            CookiesPreferencesItemUIModel(CookieType.Service, isChecked = true, hasDivider = true),
            CookiesPreferencesItemUIModel(
                CookieType.Statistical,
                isChecked = isAnalyticEnabled,
                hasDivider = true,
            ),
            CookiesPreferencesItemUIModel(CookieType.Advertising, isChecked = isAdvertisingEnabled),
        )

        return CookiesPreferencesScreenState(
            hasTopAppBar = isTopBarVisible,
            items = items,
            legalPolicyUrl = getPolicyUrl(),
        )
    }

    private fun trackPrivacyPolicyClicked() {
        // The link comes from the current state, whose URL is always set from getPolicyUrl.
        cookiesPreferencesTracker.trackPrivacyLink(
            link = state.value.legalPolicyUrl,
            screen = AnalyticScreens.cookieConsentScreen,
        )
    }

    private fun trackCookiesPreferencesDismissed() {
        cookiesPreferencesTracker.trackScreenViewed()
    }

    private fun refreshAllPreferenceState(updatedList: MutableList<CookiesPreferencesItemUIModel>) {
        val index = updatedList.indexOfFirst { it.cookieType == CookieType.All }
        if (index < 0) return

        val allPreference = updatedList[index]
        val otherPreferences = updatedList.filter { it.cookieType != CookieType.All }

        // The cases are checked in order. For example, with Essential checked and Statistical and
        // Advertising unchecked, not every row is checked, but a mandatory row exists, so the
        // result is Indeterminate. Off is reached only when no row is mandatory and none is
        // checked.
        val allState = when {
            otherPreferences.isEmpty() -> ToggleableState.On

            otherPreferences.all { it.isChecked } -> ToggleableState.On

            updatedList.any { it.cookieType.isMandatory || it.isChecked } -> ToggleableState.Indeterminate

            else -> ToggleableState.Off
        }

        // Only the All row is replaced; the other rows keep what the caller set.
        updatedList[index] = allPreference.copy(toggleableState = allState)
    }

    private fun updateAllPreferences(
        updatedList: MutableList<CookiesPreferencesItemUIModel>,
        preference: CookiesPreferencesItemUIModel,
    ) {
        // If All was On, tapping it gives Indeterminate when any row is mandatory and Off
        // otherwise. From Indeterminate or Off it always goes to On.
        val toggleState = if (preference.toggleableState == ToggleableState.On) {
            if (updatedList.any { it.cookieType.isMandatory }) {
                ToggleableState.Indeterminate
            } else {
                ToggleableState.Off
            }
        } else {
            ToggleableState.On
        }

        // Every row, All included, becomes checked when the target is On, and mandatory rows stay
        // checked either way. For example, turning All down from On with Essential mandatory
        // leaves Essential checked and unchecks Statistical and Advertising.
        updatedList.forEachIndexed { index, item ->
            updatedList[index] = item.copy(
                isChecked = toggleState == ToggleableState.On || item.cookieType.isMandatory,
                toggleableState = if (preference.cookieType == CookieType.All) {
                    toggleState
                } else {
                    ToggleableState.Off
                },
            )
        }
    }

    private fun updatePreferenceState(
        updatedList: MutableList<CookiesPreferencesItemUIModel>,
        preference: CookiesPreferencesItemUIModel,
    ) {
        // The first row of the same cookieType is changed. Its new value is the negation of the
        // incoming preference's isChecked, not of the stored row's.
        val index = updatedList.indexOfFirst { it.cookieType == preference.cookieType }
        if (index >= 0) {
            updatedList[index] = updatedList[index].copy(isChecked = !preference.isChecked)
        }

        // The All row is recalculated afterwards so its tri-state matches the edited row.
        refreshAllPreferenceState(updatedList)
    }

    private fun getPolicyUrl(): String {
        return "https://www.publisher.example/fr/cookiespolicy"
    }

    /**
     * Called when a user toggles a preference in the UI.
     * Depending on whether the All preference or a single preference was toggled, updates internal state accordingly.
     *
     * @param preference The preference that was toggled.
     */
    private fun onPreferenceChanged(preference: CookiesPreferencesItemUIModel) {
        // The helpers edit a new mutable copy of the items, and the state is replaced only once
        // all edits are done.
        val updatedList = state.value.items.toMutableList()

        if (preference.cookieType == CookieType.All) {
            updateAllPreferences(updatedList, preference)
        } else {
            updatePreferenceState(updatedList, preference)
        }

        // Only the items change; the top bar flag and the policy URL are kept.
        state.update { currentState ->
            currentState.copy(items = updatedList)
        }
    }

    private fun observeCookiesPreferences() {
        viewModelScope.launch {
            // Each emission rebuilds the whole state from scratch, dropping local toggles that
            // were not saved. collectLatest cancels any unfinished handling of the previous value.
            cookiesPreferencesHandler.observeCookiesPreferences()
                .collectLatest { preferences ->
                    state.update { buildState(preferences, cookiesPreferencesContext) }
                }
        }
    }
}
