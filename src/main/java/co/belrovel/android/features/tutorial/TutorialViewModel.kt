package co.belrovel.android.features.tutorial

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticScreens

import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.impl.TrackingHandlerImpl
import app.state.pager.SkipStep
import co.belrovel.android.features.tutorial.event.TutorialEvent
import co.belrovel.android.model.TutorialSourceEnum
import co.belrovel.android.preferences.PreferencesRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import resources.ActionIcons
import resources.ActionStrings

import app.uimodels.TutorialPageUIModel

@HiltViewModel
class TutorialViewModel
    @Inject
    constructor(
        private val trackingHandler: TrackingHandler,
        private val dataStore: PreferencesRepository,
        savedStateHandle: SavedStateHandle,
    ) : FlowViewModel<TutorialState, SkipStep, TutorialEvent>() {

        // Falls back to HOME when no source was passed in the saved state
        private val source: TutorialSourceEnum = savedStateHandle["TutorialSourceEnum"] ?: TutorialSourceEnum.HOME

        // Pages are built once from the source; nothing else in this class replaces the state.
        private val _state = MutableStateFlow(TutorialState(tutorialPageList = createPages(source)))
        override val uiState = _state.asStateFlow()

        // Used as an expression, so a new TutorialSourceEnum value will not compile until it gets
        // a branch here.
        private fun createPages(source: TutorialSourceEnum): List<TutorialPageUIModel> =
            when (source) {
                TutorialSourceEnum.HOME ->
                    listOf(
                        TutorialPageUIModel(
                            ActionIcons.TUTORIAL_RSS,
                            ActionStrings.TUTORIAL_PAGE_1_TITLE,
                            ActionStrings.TUTORIAL_PAGE_1_LABEL,
                        ),
                        TutorialPageUIModel(
                            ActionIcons.TUTORIAL_CHECK,
                            ActionStrings.TUTORIAL_PAGE_2_TITLE,
                            ActionStrings.TUTORIAL_PAGE_2_LABEL,
                        ),
                        TutorialPageUIModel(
                            ActionIcons.TUTORIAL_CLICK,
                            ActionStrings.TUTORIAL_PAGE_3_TITLE,
                            ActionStrings.TUTORIAL_PAGE_3_LABEL,
                        ),
                        TutorialPageUIModel(
                            ActionIcons.TUTORIAL_FREE,
                            ActionStrings.TUTORIAL_PAGE_4_TITLE,
                            ActionStrings.TUTORIAL_PAGE_4_LABEL,
                        ),
                        TutorialPageUIModel(
                            ActionIcons.TUTORIAL_OFFERS,
                            ActionStrings.TUTORIAL_PAGE_5_TITLE,
                            ActionStrings.TUTORIAL_PAGE_5_LABEL,
                        ),
                        TutorialPageUIModel(
                            ActionIcons.TUTORIAL_ISSUE,
                            ActionStrings.TUTORIAL_PAGE_6_TITLE,
                            ActionStrings.TUTORIAL_PAGE_6_LABEL,
                        ),
                        TutorialPageUIModel(
                            ActionIcons.TUTORIAL_ARCHIVE,
                            ActionStrings.TUTORIAL_PAGE_7_TITLE,
                            ActionStrings.TUTORIAL_PAGE_7_LABEL,
                        ),
                    )
            }

        private fun skipTutorial(
            isLastPage: Boolean,
            labelButton: String? = null,
        ) {
            viewModelScope.launch {
                // One path serves both buttons: a click on the last page is tracked as NEXT, any
                // earlier one as SKIP.
                val buttonType =
                    if (isLastPage) TrackingHandlerImpl.ButtonType.NEXT else TrackingHandlerImpl.ButtonType.SKIP
                // Seen is recorded and the click tracked before OnSkip is emitted, so the screen
                // navigates away only after both steps in this coroutine have run.
                dataStore.markTutorialSourceSeen(source)
                trackingHandler.trackButtonClicked(
                    type = buttonType,
                    screen = AnalyticScreens.PRODUCT_IN_APP_SCREEN,
                    label = labelButton,
                )
                emitOneTime(SkipStep.OnSkip)
            }
        }

        override fun onEvent(event: TutorialEvent) {
            when (event) {
                is TutorialEvent.PageChanged ->
                    viewModelScope.launch {
                        // Each page change launches its own tracking call, carrying the source the
                        // tutorial was opened from.
                        trackingHandler.trackTutorialStep(
                            position = event.currentPage,
                            maxPage = event.maxPage,
                            tutorialSource = source,
                        )
                    }
                is TutorialEvent.SkipClicked -> skipTutorial(event.isLastPage, event.labelButton)
            }
        }

        // Always tracked as a SKIP from a non-last page, with no button label.
        fun skip() {
            skipTutorial(false)
        }
    }
