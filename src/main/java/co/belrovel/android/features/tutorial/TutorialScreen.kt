/*
 * Shows the tutorial pager and connects it to TutorialViewModel. The screen collects the view
 * model's state and passes its page list to TutorialPagerComponent. It sends page changes and skip
 * clicks back to the view model as PagerEvents. When the view model emits the one-time
 * SkipStep.OnSkip, the screen calls onNavigate with SkipAction.Skip. Navigation therefore happens
 * only after the view model has finished its skip work. The preview renders the content with a
 * single page and an event handler that does nothing.
 */
package co.belrovel.android.features.tutorial

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel

import co.belrovel.android.designsystem.theme.AppTheme
import app.state.pager.SkipAction
import app.state.pager.SkipStep
import app.state.pager.PagerEvent
import co.belrovel.android.ui.component.TutorialPagerComponent
import co.belrovel.android.ui.utils.ObserveAsEvents

import fr.dratetro.R

import app.uimodels.TutorialPageUIModel

@Composable
fun TutorialScreen(
    viewModel: TutorialViewModel = hiltViewModel(),
    onNavigate: (action: SkipAction) -> Unit,
) {
    val state by viewModel.uiState.collectAsState()

    ObserveAsEvents(viewModel.oneTimeEvents) { event ->
        when (event) {
            SkipStep.OnSkip -> onNavigate(SkipAction.Skip)
        }
    }

    TutorialScreenContent(onEvent = viewModel::onEvent, state = state)
}

@Composable
private fun TutorialScreenContent(
    onEvent: (PagerEvent) -> Unit,
    state: TutorialState,
) {
    // The pager's callbacks are wrapped unchanged into PagerEvents: page numbers as the pager
    // reports them, and, for a skip, whether the last page was showing plus the button's label.
    TutorialPagerComponent(
        pagesList = state.tutorialPageList,
        onPageChanged = { currentPage, maxPage ->
            onEvent(PagerEvent.OnPageChanged(currentPage, maxPage))
        },
        onSkip = { isLastPage, labelButton ->
            onEvent(PagerEvent.OnSkipClicked(isLastPage, labelButton))
        },
    )
}

@Composable
@Preview
private fun TutorialScreenPreview() {
    AppTheme {
        co.belrovel.android.features.tutorial.TutorialScreenContent(
            onEvent = {},
            state =
                TutorialState(
                    listOf(
                        TutorialPageUIModel(
                            R.drawable.tutorial_rss,
                            R.string.tutorial_page_1_title,
                            R.string.tutorial_page_1_label,
                        ),
                    ),
                ),
        )
    }
}
