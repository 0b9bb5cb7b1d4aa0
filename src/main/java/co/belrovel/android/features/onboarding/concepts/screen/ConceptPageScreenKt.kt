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
import co.belrovel.android.designsystem.theme.BrandTheme
import co.belrovel.android.features.onboarding.concepts.ConceptPageState
import co.belrovel.android.features.onboarding.concepts.ConceptUi
import co.belrovel.android.features.onboarding.concepts.ConceptViewModel
import co.belrovel.android.features.onboarding.concepts.components.ConceptListComponent
import co.belrovel.android.ui.component.OnboardingBottomComponent
import co.belrovel.android.ui.utils.ObserveAsEvents

@Composable
fun conceptPageScreen(viewModel: ConceptViewModel = hiltViewModel(), onNavigate: (ScreenAction) -> Unit) {
  val state by viewModel.uiState.collectAsState()
  // The handler is remembered so the same lambda is kept across recompositions and replaced only
  // when onNavigate changes.
  ObserveAsEvents(
    flow = viewModel.oneTimeEvents,
    onEvent = remember(onNavigate) {
      {
        when (it) {
          is TopicsUpdateResult.OnUpdateTopicsError -> {
            // TODO Handle error
          }
          is TopicsUpdateResult.OnUpdateTopicsSuccess -> {
            // Navigation forward waits for this success event, so tapping Next only requests the
            // topic update; on the error result the screen stays where it is.
            onNavigate(ScreenAction.OnNext)
          }
        }
      }
    },
  )
  // Keeping the content separate from the view model lets the previews pass a fixed state and
  // no-op callbacks.
  conceptPageScreenContent(
    state = state,
    onEvent = viewModel::onEvent,
    onNavigate = onNavigate,
  )
}

@Composable
internal fun conceptPageScreenContent(
  state: ConceptPageState,
  onEvent: (ConceptAction) -> Unit,
  onNavigate: (ScreenAction) -> Unit,
) {
  // The container is transparent so the Surface supplies the background. Only the bottom padding
  // is applied, which keeps the last concepts above the bottom bar. The Next button shows only
  // when state.hasMultipleSelected is true.
  Scaffold(
    modifier = Modifier.fillMaxSize(),
    containerColor = Color.Transparent,
    bottomBar = {
      OnboardingBottomComponent(
        modifier = Modifier.navigationBarsPadding(),
        showNextButton = state.hasMultipleSelected,
        showBackButton = true,
        onBackButtonClick = remember(onNavigate) { { onNavigate(ScreenAction.OnBackPressed) } },
        onNextButtonClick = remember(onEvent) { { onEvent(ConceptAction.UpdateProfileTopics) } },
      )
    },
  ) { paddingValues ->
    Surface(
      color = AppTheme.extendedColors.background,
    ) {
      ConceptListComponent(
        concepts = state.concepts,
        onConceptClick = onEvent,
        modifier = Modifier
          .fillMaxSize()
          .padding(bottom = paddingValues.calculateBottomPadding()),
      )
    }
  }
}

/**
 * These previews cover the default, light and dark modes, each in the French locale.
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
  BrandTheme("belrovel") {
    // The sample list mixes selected and unselected concepts and includes long labels.
    conceptPageScreenContent(
      state = ConceptPageState(
        concepts = listOf(
          ConceptUi(
            id = 1,
            label = "Tarte à la rhubarbe",
            icon = "🍰",
            selected = false,
          ),
          ConceptUi(
            id = 2,
            label = "Les américains préfèrent les shampoings camomille qui brûlent les yeux",
            icon = "🔥",
            selected = false,
          ),
          ConceptUi(
            id = 3,
            label = "Il est interdit de frire son chocolat en Bolivie",
            icon = "🍫",
            selected = true,
          ),
          ConceptUi(
            id = 4,
            label = "La tarte au Maroilles est le symbole de toute une région",
            icon = "🧀",
            selected = false,
          ),
          ConceptUi(
            id = 5,
            label = "En 1817, le conseil municipal de Londres interdit de cracher dans la rue",
            icon = "😮",
            selected = true,
          ),
          ConceptUi(
            id = 6,
            label = "Les canards se jettent toujours sur celui qui a peur",
            icon = "🦆",
            selected = true,
          ),
        ),
      ),
      onEvent = {},
      onNavigate = {},
    )
  }
}
