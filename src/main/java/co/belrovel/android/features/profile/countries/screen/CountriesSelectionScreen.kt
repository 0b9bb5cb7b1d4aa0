/*
 * Lets the user pick one main country and any number of additional countries, either as a
 * standalone profile screen or as an onboarding step. CountriesSelectionScreen gets the view
 * model, collects its state and reacts to one-time events. It then hands drawing to
 * CountriesSelectionContent, which takes only the state and callbacks. User actions go back to the
 * view model as CountryEvent values, and leaving the screen goes out through onNavigate. Both
 * dropdowns read one ordered selectedCountries list, whose first entry is the main country.
 */
package co.belrovel.android.features.profile.countries.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import fr.dratetro.R

import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.DropDownComponent
import co.belrovel.android.designsystem.component.DropDownMultipleComponent
import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.extension.isLandscape
import co.belrovel.android.designsystem.extension.isTablet
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.CONTENT_WIDTH_LIMIT
import co.belrovel.android.features.profile.countries.CountriesSelectionViewModel
import co.belrovel.android.features.profile.countries.CountriesSelectionState
import app.events3.CountryEvent
import app.events3.NavigationEvent
import app.events3.ScreenEvent
import co.belrovel.android.model.CountryLocale
import co.belrovel.android.ui.component.OnboardingBottomComponent
import co.belrovel.android.ui.component.OnboardingHeaderComponent
import co.belrovel.android.ui.utils.ObserveAsEvents

import uimodel.DropDownItem

import kotlinx.coroutines.launch

/**
 * The default view model is always built with the STANDALONE context through the assisted factory,
 * so an onboarding caller has to pass a view model created with ONBOARDING. Otherwise the screen
 * shows the top bar and CloseScreen navigates back instead of forward.
 */
@Composable
fun CountriesSelectionScreen(
    viewModel: CountriesSelectionViewModel = hiltViewModel<CountriesSelectionViewModel, CountriesSelectionViewModel.Factory>(
        creationCallback = { factory ->
            factory.create(CountriesSelectionScreenContext.STANDALONE)
        }
    ),
    onNavigate: (NavigationEvent) -> (Unit),
) {
    // The event handler below reads state.value when an event arrives, so CloseScreen checks the
    // screen context current at that moment rather than the one from the first composition.
    val state = viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val scrollState = rememberScrollState()

    ObserveAsEvents(flow = viewModel.oneTimeEvents) { event ->
        when (event) {
            ScreenEvent.ShowError -> {
                // showSnackbar suspends until the snackbar is dismissed, so it runs in the
                // remembered scope and does not block handling of later events.
                scope.launch {
                    snackbarHostState.showSnackbar(
                        message = context.getString(R.string.generic_error),
                    )
                }
            }

            ScreenEvent.CloseScreen -> {
                // Closing a standalone screen returns to the previous screen, while closing during
                // onboarding moves on to the next step.
                if (state.value.screenContext == CountriesSelectionScreenContext.STANDALONE) {
                    onNavigate(NavigationEvent.OnBackPressed)
                } else {
                    onNavigate(NavigationEvent.OnNext)
                }
            }
        }
    }

    CountriesSelectionContent(
        state = state.value,
        onEvent = viewModel::onEvent,
        onNavigate = onNavigate,
        snackbarHostState = snackbarHostState,
        scrollState = scrollState,
    )
}

/**
 * Holds no state of its own, so the preview below can drive it with a hand-built state and no-op
 * callbacks.
 */
@Composable
fun CountriesSelectionContent(
    state: CountriesSelectionState,
    onEvent: (CountryEvent) -> Unit,
    onNavigate: (NavigationEvent) -> (Unit),
    snackbarHostState: SnackbarHostState,
    scrollState: ScrollState,
) {
    // The container is transparent so that the Box background chosen per context below is the
    // color that shows.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHost = {
            SnackbarHost(snackbarHostState) { data ->
                Snackbar(
                    modifier = Modifier.padding(48.dp),
                ) {
                    Text(data.visuals.message)
                }
            }
        },
        containerColor = Color.Transparent,
        topBar = {
            if (state.screenContext == CountriesSelectionScreenContext.STANDALONE) {
                // Only the standalone screen has a top bar, and its save action sends the same
                // OnSaveCountries event as the onboarding continue button.
                TopBarComponent(
                    title = stringResource(R.string.countries_selection_title),
                    onBackClick = { onNavigate(NavigationEvent.OnBackPressed) },
                    actions = listOf {
                        ButtonComponent(
                            onClick = { onEvent(CountryEvent.OnSaveCountries) },
                            text = stringResource(R.string.save_button),
                        )
                    },
                )
            }
        },
        bottomBar = {
            if (state.screenContext == CountriesSelectionScreenContext.ONBOARDING) {
                // Continue stays disabled until at least one country is selected. imePadding lifts
                // the bar above the on-screen keyboard.
                OnboardingBottomComponent(
                    onBackClick = { onNavigate(NavigationEvent.OnBackPressed) },
                    onContinueClick = { onEvent(CountryEvent.OnSaveCountries) },
                    modifier = Modifier.imePadding(),
                    showNavigation = true,
                    continueEnabled = state.selectedCountries.isNotEmpty(),
                )
            }
        },
    ) { paddings ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    when (state.screenContext) {
                        CountriesSelectionScreenContext.STANDALONE -> Color.Transparent
                        CountriesSelectionScreenContext.ONBOARDING -> AppTheme.extendedColors.onboardingBackground
                    }
                )
                .padding(
                    top = if (state.screenContext == CountriesSelectionScreenContext.STANDALONE) {
                        // Only the standalone screen has a top bar, so it alone needs the
                        // Scaffold's top inset; onboarding starts at the top edge.
                        paddings.calculateTopPadding()
                    } else {
                        0.dp
                    },
                )
                .padding(horizontal = AppTheme.spacings.medium),
            contentAlignment = if (state.shouldCenterContent()) Alignment.Center else Alignment.TopStart
        ) {
            // The bottom padding adds the Scaffold's bottom inset, which includes the onboarding
            // bottom bar, to the medium spacing, so the last dropdown is not hidden under that
            // bar. The width cap keeps the column narrow on wide screens.
            Column(
                modifier = Modifier
                    .padding(bottom = paddings.calculateBottomPadding() + AppTheme.spacings.medium)
                    .widthIn(max = AppTheme.dimens.CONTENT_WIDTH_LIMIT)
                    .verticalScroll(scrollState),
                horizontalAlignment = if (state.shouldCenterContent()) Alignment.CenterHorizontally else Alignment.Start,
            ) {
                // Onboarding shows its own header carrying the description. The standalone screen
                // instead puts that description on the main dropdown and adds only a spacer here.
                if (state.screenContext == CountriesSelectionScreenContext.ONBOARDING) {
                    OnboardingHeaderComponent(
                        title = stringResource(R.string.countries_selection_description),
                    )
                } else {
                    Spacer(
                        modifier = Modifier.height(AppTheme.spacings.medium),
                    )
                }
                // The main country is the first selected id, or null when nothing is selected, and
                // autoSelect is on only in that empty case. For selectedCountries ["FR", "UK",
                // "DE"], this dropdown shows FR and the other dropdown receives ["UK", "DE"].
                DropDownComponent(
                    title = stringResource(R.string.main_country_title),
                    description = if (state.screenContext == CountriesSelectionScreenContext.STANDALONE) stringResource(R.string.countries_selection_description) else null,
                    items = state.availableCountries.map {
                        // A country with no name gets an empty label rather than being left out.
                        // The name is resolved against the current context, so string resources
                        // follow the device locale.
                        DropDownItem(
                            id = it.id,
                            label = it.name?.resolve(LocalContext.current)
                                ?: "",
                            iconUrl = it.flag,
                        )
                    },
                    selectedItemId = state.selectedCountries.firstOrNull(),
                    autoSelect = state.selectedCountries.isEmpty(),
                    onItemClicked = { onEvent(CountryEvent.OnMainCountrySelected(it)) },
                )
                // Items come from otherCountries rather than availableCountries, so the list
                // offered for extra countries can differ from the list offered for the main one.
                DropDownMultipleComponent(
                    modifier = Modifier.padding(
                        top = AppTheme.spacings.large,
                    ),
                    title = stringResource(R.string.other_countries_title),
                    description = stringResource(R.string.other_countries_helper),
                    buttonText = stringResource(R.string.confirm_button),
                    placeHolder = stringResource(R.string.other_countries_hint),
                    items = state.otherCountries.map {
                        DropDownItem(
                            id = it.id,
                            label = it.name?.resolve(LocalContext.current)
                                ?: "",
                            iconUrl = it.flag,
                        )
                    },
                    // The first selected country is the main one, the rest are the additional ones.
                    selectedItemsIds = state.selectedCountries.drop(1).map { it },
                    onItemsSelected = { onEvent(CountryEvent.OnAdditionalCountrySelected(it)) },
                )
            }
        }
    }
}

/**
 * Previews the onboarding layout with two countries and no selection, so Continue is disabled and
 * the main dropdown has autoSelect on. The empty flag strings give items without a usable icon
 * URL.
 */
@Preview
@Composable
private fun CountriesSelectionScreenPreview() {
    AppTheme("belrovel") {
        CountriesSelectionContent(
            state = CountriesSelectionState(
                screenContext = CountriesSelectionScreenContext.ONBOARDING,
                availableCountries = listOf(
                    CountryLocale(
                        id = "FR",
                        name = RawStringOrStringRes.RawString("France"),
                        flag = "",
                    ),
                    CountryLocale(
                        id = "UK",
                        name = RawStringOrStringRes.RawString("International United Kingdom"),
                        flag = "",
                    ),
                ),
            ),
            onEvent = { },
            onNavigate = {},
            snackbarHostState = remember { SnackbarHostState() },
            scrollState = rememberScrollState(),
        )
    }
}

// Content is centered on tablets or in portrait, during onboarding only.
@Composable
private fun CountriesSelectionState.shouldCenterContent(): Boolean {
    // A phone in landscape during onboarding gives false, so the content aligns top-start. On the
    // standalone screen the result is always false, whatever the device.
    val isLongScreen = isTablet() || !isLandscape()
    return isLongScreen && screenContext == CountriesSelectionScreenContext.ONBOARDING
}
