/*
 * Supplies the tutorial's pages and handles its pager events. The tutorial source is read once
 * from SavedStateHandle and defaults to HOME. It decides which pages go into the initial state and
 * which source is sent to tracking and marked as seen. Page changes are tracked as tutorial steps.
 * A skip click or a call to skip() marks the source as seen, tracks the click and then emits
 * SkipStep.OnSkip.
 */
package co.belrovel.android.features.tutorial

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticScreens

import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.impl.TrackingHandlerImpl
import app.state.pager.SkipStep
import app.state.pager.PagerEvent
import co.belrovel.android.model.TutorialSourceEnum
import co.belrovel.android.preferences.PreferencesRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import fr.dratetro.R

import app.uimodels.TutorialPageUIModel

@HiltViewModel
class TutorialViewModel
    @Inject
    constructor(
        private val trackingHandler: TrackingHandler,
        private val dataStore: PreferencesRepository,
        savedStateHandle: SavedStateHandle,
    ) : FlowViewModel<TutorialState, SkipStep, PagerEvent>() {

        // Falls back to HOME when no source was passed in the saved state
        private val source: TutorialSourceEnum = savedStateHandle["TutorialSourceEnum"] ?: TutorialSourceEnum.HOME

        // Must stay below source, because property initializers run in order and createPages needs
        // the already-resolved source. Nothing here updates _state afterwards, so the page list is
        // fixed for the view model's lifetime.
        private val _state = MutableStateFlow(TutorialState(tutorialPageList = createPages(source)))
        override val uiState = _state.asStateFlow()

        // The when is used as an expression, so each TutorialSourceEnum value needs its own
        // branch. HOME yields seven pages, and each page pairs a drawable with a title and a label
        // string resource.
        private fun createPages(source: TutorialSourceEnum): List<TutorialPageUIModel> =
            when (source) {
                TutorialSourceEnum.HOME ->
                    listOf(
                        TutorialPageUIModel(
                            R.drawable.tutorial_rss,
                            R.string.tutorial_page_1_title,
                            R.string.tutorial_page_1_label,
                        ),
                        TutorialPageUIModel(
                            R.drawable.tutorial_check,
                            R.string.tutorial_page_2_title,
                            R.string.tutorial_page_2_label,
                        ),
                        TutorialPageUIModel(
                            R.drawable.tutorial_click,
                            R.string.tutorial_page_3_title,
                            R.string.tutorial_page_3_label,
                        ),
                        TutorialPageUIModel(
                            R.drawable.tutorial_free,
                            R.string.tutorial_page_4_title,
                            R.string.tutorial_page_4_label,
                        ),
                        TutorialPageUIModel(
                            R.drawable.tutorial_offers,
                            R.string.tutorial_page_5_title,
                            R.string.tutorial_page_5_label,
                        ),
                        TutorialPageUIModel(
                            R.drawable.tutorial_issue,
                            R.string.tutorial_page_6_title,
                            R.string.tutorial_page_6_label,
                        ),
                        TutorialPageUIModel(
                            R.drawable.tutorial_archive,
                            R.string.tutorial_page_7_title,
                            R.string.tutorial_page_7_label,
                        ),
                    )
            }

        // These steps run in sequence in one coroutine, so OnSkip is emitted only after
        // markTutorialSourceSeen and trackButtonClicked have returned. A click on the last page is
        // tracked as NEXT and a click on any earlier page as SKIP.
        private fun skipTutorial(
            isLastPage: Boolean,
            labelButton: String? = null,
        ) {
            viewModelScope.launch {
                val buttonType =
                    if (isLastPage) TrackingHandlerImpl.ButtonType.NEXT else TrackingHandlerImpl.ButtonType.SKIP
                dataStore.markTutorialSourceSeen(source)
                trackingHandler.trackButtonClicked(
                    buttonType = buttonType,
                    internalLocation = AnalyticScreens.productInAppScreen,
                    label = labelButton,
                )
                emitOneTime(SkipStep.OnSkip)
            }
        }

        // For a page change, each event launches its own tracking coroutine and emits nothing. For
        // example, a move to page 3 of 7 tracks step 3 with totalSteps 7 and the current source.
        override fun onEvent(event: PagerEvent) {
            when (event) {
                is PagerEvent.OnPageChanged ->
                    viewModelScope.launch {
                        trackingHandler.trackTutorialStep(
                            step = event.currentPage,
                            totalSteps = event.maxPage,
                            tutorialSource = source,
                        )
                    }
                is PagerEvent.OnSkipClicked -> skipTutorial(event.isLastPage, event.labelButton)
            }
        }

        // Skips as if from a page that is not the last, with no label, so the click is tracked as
        // SKIP with a null label.
        fun skip() {
            skipTutorial(false)
        }
    }
