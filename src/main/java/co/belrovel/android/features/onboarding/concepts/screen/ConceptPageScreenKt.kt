/*
 * Builds the onboarding page where the user picks concepts from a list of topic cards, pairing a
 * Hilt view model with a stateless content composable. conceptPageScreen collects the view model's
 * state and its one-time events, and passes both the state and the view model's onEvent into the
 * content. The Continue button sends UpdateProfileTopics to the view model, and the view model
 * later reports a TopicsUpdateResult as an event. Only a success result navigates forward. The
 * previews render the content from fixed sample state.
 */
package co.belrovel.android.features.onboarding.concepts.screen

import app.actions2.ConceptAction
import app.actions2.ScreenAction
import app.actions2.TopicsUpdateResult
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.onboarding.concepts.ConceptPageState
import app.uimodels.TopicCardUIModel
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.features.onboarding.concepts.ConceptViewModel
import co.belrovel.android.features.onboarding.concepts.components.ConceptListComponent
import co.belrovel.android.ui.component.OnboardingBottomComponent
import co.belrovel.android.ui.utils.ObserveAsEvents

@Composable
fun conceptPageScreen(viewModel: ConceptViewModel = hiltViewModel(), onNavigate: (ScreenAction) -> Unit) {
  // The screen recomposes each time uiState emits, and the delegated read always sees the latest
  // ConceptPageState.
  val state by viewModel.uiState.collectAsState()
  ObserveAsEvents(
    flow = viewModel.oneTimeEvents,
    onEvent = remember(onNavigate) {
      {
        // An error result triggers no navigation, so the user stays on this page.
        when (it) {
          is TopicsUpdateResult.OnUpdateTopicsError -> {
            // TODO Handle error
          }
          is TopicsUpdateResult.OnUpdateTopicsSuccess -> {
            onNavigate(ScreenAction.OnNext)
          }
        }
      }
    },
  )
  // Passing the method reference keeps the content composable free of the view model, which lets
  // the previews supply plain empty lambdas.
  conceptPageScreenContent(
    state = state,
    onEvent = viewModel::onEvent,
    onNavigate = onNavigate,
  )
}

/**
 * Stateless layout that forwards card interactions and the Continue tap through onEvent, and
 * forwards Back through onNavigate.
 */
@Composable
internal fun conceptPageScreenContent(
  state: ConceptPageState,
  onEvent: (ConceptAction) -> Unit,
  onNavigate: (ScreenAction) -> Unit,
) {
  // The transparent container lets the Surface's theme background show behind the list. Continue
  // is shown only while state.hasMultipleSelected is true.
  Scaffold(
    modifier = Modifier.fillMaxSize(),
    containerColor = Color.Transparent,
    bottomBar = {
      OnboardingBottomComponent(
        modifier = Modifier.navigationBarsPadding(),
        showContinue = state.hasMultipleSelected,
        showNavigation = true,
        onBackClick = remember(onNavigate) { { onNavigate(ScreenAction.OnBackPressed) } },
        onContinueClick = remember(onEvent) { { onEvent(ConceptAction.UpdateProfileTopics) } },
      )
    },
  ) { paddingValues ->
    Surface(
      color = AppTheme.extendedColors.background,
    ) {
      // The Scaffold's bottom inset is applied as list padding so the last cards can scroll clear
      // of the bottom bar instead of sitting under it.
      ConceptListComponent(
        concepts = state.concepts,
        onEvent = onEvent,
        modifier = Modifier
          .fillMaxSize()
          .padding(bottom = paddingValues.calculateBottomPadding()),
      )
    }
  }
}

/**
 * Three French-locale variants render: one without a background, one light on white and one dark
 * on a dark gray background.
 */
@Composable
@Preview(name = "ConceptPageScreen", locale = "fr")
@Preview(
  name = "ConceptPageScreen",
  showBackground = true,
  backgroundColor = 0xFFFFFFFF,
  uiMode = UI_MODE_NIGHT_NO or UI_MODE_TYPE_NORMAL,
  locale = "fr",
)
@Preview(
  name = "ConceptPageScreen",
  showBackground = true,
  backgroundColor = 0xFF212121,
  uiMode = UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL,
  locale = "fr",
)
private fun conceptScreenPreview() {
  AppTheme("belrovel") {
    // The sample mixes selected and unselected cards, including long titles, so both selection
    // states and text wrapping can be checked.
    conceptPageScreenContent(
      state = ConceptPageState(
        concepts = listOf(
          TopicCardUIModel(
            id = "1",
            name = RawStringOrStringRes.RawString("Tarte à la rhubarbe"),
            icon = "🍰",
            isSelected = false,
          ),
          TopicCardUIModel(
            id = "2",
            name = RawStringOrStringRes.RawString("Les américains préfèrent les shampoings camomille qui brûlent les yeux"),
            icon = "🔥",
            isSelected = false,
          ),
          TopicCardUIModel(
            id = "3",
            name = RawStringOrStringRes.RawString("Il est interdit de frire son chocolat en Bolivie"),
            icon = "🍫",
            isSelected = true,
          ),
          TopicCardUIModel(
            id = "4",
            name = RawStringOrStringRes.RawString("La tarte au Maroilles est le symbole de toute une région"),
            icon = "🧀",
            isSelected = false,
          ),
          TopicCardUIModel(
            id = "5",
            name = RawStringOrStringRes.RawString("En 1817, le conseil municipal de Londres interdit de cracher dans la rue"),
            icon = "😮",
            isSelected = true,
          ),
          TopicCardUIModel(
            id = "6",
            name = RawStringOrStringRes.RawString("Les canards se jettent toujours sur celui qui a peur"),
            icon = "🦆",
            isSelected = true,
          ),
        ),
      ),
      onEvent = {},
      onNavigate = {},
    )
  }
}
