/*
 * Drives country selection through a private MutableStateFlow exposed read-only as uiState. On
 * creation it tracks the screen and keeps the available locales in state from the locale stream,
 * seeding the selection from the profile. The first entry of selectedCountries is kept as the main
 * country, and later events reorder or extend the selection behind it. Saving sends the selection
 * to fetchLocales, then emits a one-time close or error event. The screen context comes through
 * the assisted Factory.
 */
package co.belrovel.android.features.profile.countries

import androidx.lifecycle.viewModelScope
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.features.profile.countries.screen.CountriesSelectionScreenContext
import co.belrovel.android.handlers.LocaleHandler
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.models.result.ApiResponse
import app.events3.CountryEvent
import app.events3.ScreenEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel(assistedFactory = CountriesSelectionViewModel.Factory::class)
class CountriesSelectionViewModel @AssistedInject constructor(
    @Assisted private val screenContext: CountriesSelectionScreenContext,
    private val localesHandler: LocaleHandler,
    private val profileHandler: ProfileHandler,
    private val trackingHandler: TrackingHandler,
) : FlowViewModel<CountriesSelectionState, ScreenEvent, CountryEvent>() {
    private val stateFlow = MutableStateFlow(CountriesSelectionState(screenContext))
    override val uiState: StateFlow<CountriesSelectionState> = stateFlow.asStateFlow()

    init {
        trackingHandler.trackScreen(
            uiState.value.screenContext.screen,
            uiState.value.screenContext.section,
        )

        viewModelScope.launch {
            // Each emission replaces availableCountries and recomputes the selection. The profile
            // is read once per emission through value, so a profile change alone does not update
            // state. An empty or missing locale list on the profile falls back to the first
            // available locale, and an empty locale stream gives an empty selection.
            localesHandler.observeAvailableLocales().collectLatest { availableLocales ->
                stateFlow.update { state ->
                    state.copy(
                        availableCountries = availableLocales,
                        selectedCountries =
                            profileHandler
                                .observeProfile()
                                .value
                                ?.localeIds
                                ?.takeIf { it.isNotEmpty() }
                                ?: availableLocales.firstOrNull()?.id?.let { listOf(it) }
                                ?: emptyList(),
                    )
                }
            }
        }
    }

    @Suppress("AssignedValueIsNeverRead")
    override fun onEvent(event: CountryEvent) {
        when (event) {
            is CountryEvent.OnMainCountrySelected -> {
                // The old main country is dropped, the chosen id is removed from the additional
                // ones so it is not listed twice, and then it is put in front. Example: [A, B, C]
                // with C chosen becomes [B, C], then [B], then [C, B].
                stateFlow.update { state ->
                    val selectedCountries =
                        state.selectedCountries.drop(1).toMutableList().apply {
                            remove(event.countryId)
                            add(0, event.countryId)
                        }

                    state.copy(
                        selectedCountries = selectedCountries,
                    )
                }
            }
            is CountryEvent.OnAdditionalCountrySelected -> {
                // Keeps the current main country and replaces all additional countries with the
                // event's list. This needs a non-empty selection, since first() throws on an empty
                // list.
                stateFlow.update { state ->
                    val selectedCountries =
                        mutableListOf(state.selectedCountries.first())
                            .apply { addAll(event.countriesIds) }

                    state.copy(
                        selectedCountries = selectedCountries,
                    )
                }
            }
            is CountryEvent.OnSaveCountries -> {
                viewModelScope.launch {
                    // The selection is read when the coroutine runs. On success the chosen
                    // countries are tracked before the close event is emitted; on error only
                    // ShowError is emitted.
                    when (localesHandler.fetchLocales(uiState.value.selectedCountries)) {
                        is ApiResponse.Success -> {
                            trackingHandler.trackCountriesSelected(
                                uiState.value.selectedCountries,
                                screen = uiState.value.screenContext.screen,
                                section = uiState.value.screenContext.section,
                            )
                            emitOneTime(ScreenEvent.CloseScreen)
                        }
                        is ApiResponse.Error -> {
                            emitOneTime(ScreenEvent.ShowError)
                        }
                    }
                }
            }
        }
    }

    /**
     * Hilt uses this to build the ViewModel with a screen context supplied at runtime.
     */
    @AssistedFactory
    interface Factory {
        fun create(context: CountriesSelectionScreenContext): CountriesSelectionViewModel
    }
}
