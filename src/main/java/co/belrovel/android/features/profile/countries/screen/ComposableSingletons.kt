package co.belrovel.android.features.profile.countries.screen

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.designsystem.component.SnackBarComponent
import co.belrovel.android.features.profile.countries.CountriesSelectionState
import co.belrovel.android.model.CountryLocale
import app.events3.CountryEvent
import app.events3.NavigationEvent

/**
 * Capture-free composable lambdas of the countries selection screen:
 * the snackbar shown by its host and the preview content.
 */
internal object ComposableSingletons {
  /**
   * Clicking the action calls dismiss, not performAction, so a caller awaiting showSnackbar
   * receives Dismissed rather than ActionPerformed. The message and label are passed through
   * unchanged.
   */
  val snackbarContent: @Composable (SnackbarData) -> Unit = { snackbarData ->
    val message = snackbarData.visuals.message
    val actionLabel = snackbarData.visuals.actionLabel
    SnackBarComponent(
      message = message,
      actionLabel = actionLabel,
      actionClick = { snackbarData.dismiss() },
    )
  }

  /**
   * Preview only: the event callbacks do nothing, and the code list holds "ca-FR", which has no
   * matching CountryLocale entry. The host state is remembered so that recomposition reuses it.
   */
  val previewContent: @Composable () -> Unit = {
    val countriesSelectionState = CountriesSelectionState(
      CountriesSelectionScreenContext.ONBOARDING,
      listOf<CountryLocale>(
        CountryLocale("fr-FR", RawStringOrStringRes.RawString("France"), ""),
        CountryLocale("it-IT", RawStringOrStringRes.RawString("Italie"), ""),
      ),
      listOf<String>("fr-FR", "it-IT", "ca-FR"),
    )
    val onCountryEvent: (CountryEvent) -> Unit = {}
    val onNavigationEvent: (NavigationEvent) -> Unit = {}
    val snackBarHostState = remember { SnackbarHostState() }
    CountriesSelectionContent(
      state = countriesSelectionState,
      onEvent = onCountryEvent,
      onNavigate = onNavigationEvent,
      snackbarHostState = snackBarHostState,
      scrollState = rememberScrollState(),
    )
  }
}
