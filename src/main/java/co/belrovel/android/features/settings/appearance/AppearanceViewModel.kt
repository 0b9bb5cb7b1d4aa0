package co.belrovel.android.features.settings.appearance

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticSections
import app.analytics.AnalyticScreens
import app.settings.events.AppearanceEvent
import app.settings.events.CloseEvent
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.preferences.PreferencesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for managing appearance settings and interactions.
 *
 * The ViewModel exposes the stored appearance choice as state, saves changes to it and
 * tracks the related analytics events.
 *
 * @property preferencesDataStore Repository responsible for managing the user's appearance
 * preferences.
 * @property trackingHandler Handler responsible for tracking user interactions and analytics
 * events.
 */
@HiltViewModel
class AppearanceViewModel @Inject constructor(
    private val preferencesDataStore: PreferencesRepository,
    private val trackingHandler: TrackingHandler,
) :
    FlowViewModel<AppearanceState, CloseEvent, AppearanceEvent>() {

    /**
     * Eagerly starts collecting when the ViewModel is created, so the stored choice is read before
     * any screen subscribes. Until its first value arrives, state holds a null selection.
     */
    override val uiState: StateFlow<AppearanceState> = preferencesDataStore.appearanceChoice
        .map { appearanceChoice ->
            AppearanceState(selectedAppearance = appearanceChoice)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = AppearanceState(),
        )

    /**
     * Handles events emitted by the view.
     *
     * @param event The event emitted by the UI: an appearance change is saved and tracked,
     * the other event is only tracked.
     */
    override fun onEvent(event: AppearanceEvent) {
        when (event) {
            is AppearanceEvent.OnAppearanceChanged -> {
                // The save and tracking are cancelled along with viewModelScope when the ViewModel
                // is cleared.
                viewModelScope.launch {
                    // State is not changed here. The screen only sees the new choice once
                    // getAppearanceChoice emits it again.
                    preferencesDataStore.setAppearanceChoice(event.appearanceChoice)
                    // Runs only after the save returns, so a save that throws is never tracked.
                    trackingHandler.trackAppearanceChanged(
                        event.appearanceChoice,
                        AnalyticScreens.settingsScreen,
                    )
                }
            }
            is AppearanceEvent.ResetAppearance -> {
                trackingHandler.trackScreen(
                    AnalyticScreens.settingsScreen,
                    AnalyticSections.allSection,
                )
            }
        }
    }
}
