/*
 * Drives the onboarding concept selection screen. On creation it logs the screen view and starts
 * collecting topics, marking each card selected when the current profile's concept preferences
 * contain its id. Taps toggle a card's isSelected in state. An UpdateProfileTopics action sends
 * the ids of the selected cards, then emits a one-time success or error result. All state lives in
 * _uiState, which is exposed read-only through uiState.
 */
package co.belrovel.android.features.onboarding.concepts

import dagger.hilt.android.lifecycle.HiltViewModel
import app.actions2.ConceptAction
import app.actions2.TopicsUpdateResult
import analytics5.TitlesSelectionAnalytics
import androidx.lifecycle.viewModelScope
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TopicsHandler
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.models.result.ApiResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.results.TopicsResult
import app.analytics.AnalyticScreens
import app.uimodels.toTopicCardUIModel

@HiltViewModel
class ConceptViewModel
    @Inject
    constructor(
        private val topicsHandler: TopicsHandler,
        private val profileHandler: ProfileHandler,
        private val analytics: TitlesSelectionAnalytics,
    ) : FlowViewModel<ConceptPageState, TopicsUpdateResult, ConceptAction>() {

        // Private, so only this class changes the screen state; the UI sees it through uiState.
        private val _uiState = MutableStateFlow(ConceptPageState())

        init {
            analytics.trackScreen(AnalyticScreens.onboardingConceptSelectionScreen)
            loadConcepts()
        }

        private fun observeTopics(): Flow<TopicsResult> = topicsHandler.getTopics()

        private fun loadConcepts() {
            // Loading is set before collection starts, and every emitted result clears it.
            _uiState.update { it.copy(isLoading = true) }
            viewModelScope.launch {
                // Collection lasts as long as viewModelScope, so each later Success rebuilds the
                // whole list from the profile and drops selections toggled locally.
                observeTopics().collect { result ->
                    when (result) {
                        is TopicsResult.Success -> {
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    concepts = result.topics.map { topic ->
                                        val conceptPreferences =
                                            profileHandler.observeProfile().value?.conceptPreferences
                                        // A null profile or null preferences gives false, so the
                                        // card starts unselected; preferences keyed by "t1" select
                                        // only topic t1.
                                        val isSelected = conceptPreferences?.containsKey(topic.id) == true
                                        topic.toTopicCardUIModel().copy(isSelected = isSelected)
                                    },
                                )
                            }
                        }

                        else -> {
                            // Non-success results keep the previous concept list and only stop the
                            // loading indicator.
                            _uiState.update { it.copy(isLoading = false) }
                        }
                    }
                }
            }
        }

        private fun updateProfileTopics() {
            // The ids are taken before launching, so taps made while the request runs do not
            // change what is sent.
            val selectedTopics = uiState.value.concepts.filter { it.isSelected }.map { it.id }
            viewModelScope.launch {
                when (val response = topicsHandler.updateTopics(selectedTopics)) {
                    is ApiResponse.Error -> emitOneTime(TopicsUpdateResult.OnUpdateTopicsError)

                    is ApiResponse.Success -> {
                        emitOneTime(TopicsUpdateResult.OnUpdateTopicsSuccess)
                        // Analytics records the ids only after the update succeeds; on error
                        // nothing is tracked.
                        analytics.trackConcepts(selectedTopics)
                    }
                }
            }
        }

        override val uiState: StateFlow<ConceptPageState>
            get() = _uiState.asStateFlow()

        override fun onEvent(event: ConceptAction) {
            when (event) {
                is ConceptAction.OnSelectConceptItem -> {
                    // Flips only the card whose id matches, so tapping a selected card deselects
                    // it; other cards are kept as they are.
                    val updatedConcepts = uiState.value.concepts.toMutableList().map { concept ->
                        if (concept.id == event.concept.id) {
                            concept.copy(isSelected = !concept.isSelected)
                        } else {
                            concept
                        }
                    }
                    _uiState.update { it.copy(concepts = updatedConcepts.toList()) }
                }

                is ConceptAction.UpdateProfileTopics -> updateProfileTopics()
            }
        }
    }
