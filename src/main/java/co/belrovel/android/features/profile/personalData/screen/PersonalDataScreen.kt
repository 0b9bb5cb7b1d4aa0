/*
 * Renders the profile form for nickname, gender and birth year in one of two layouts, standalone
 * or onboarding, chosen by the context carried in the state. PersonalDataScreen connects the form
 * to the view model: it collects uiState, reacts to one-time events by navigating or showing a
 * snackbar, and sends TrackScreen on resume. It then hands the state and the view model's onEvent
 * to PersonalDataContent. PersonalDataContent holds no data of its own and sends every user action
 * back as a ProfileEvent. Private extensions on PersonalDataState decide the centering and which
 * supporting error text is shown.
 */
package co.belrovel.android.features.profile.personalData.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.DropDownComponent
import co.belrovel.android.designsystem.component.TextFieldComponent
import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.extension.isPortrait
import co.belrovel.android.designsystem.extension.isTablet
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.profile.personalData.PersonalDataState
import co.belrovel.android.features.profile.personalData.PersonalDataViewModel
import app.profile.events.NavigationEvent
import app.profile.events.ProfileEvent
import app.profile.events.ScreenEvent
import co.belrovel.android.ui.component.OnboardingBottomComponent
import co.belrovel.android.ui.component.OnboardingHeaderComponent
import co.belrovel.android.ui.utils.rememberLifecycleEvent
import co.belrovel.android.ui.utils.ObserveAsEvents
import kotlinx.coroutines.launch
import fr.dratetro.R

/**
 * The default view model is always built through the assisted factory with STANDALONE, so a caller
 * that wants the onboarding layout has to pass its own view model.
 */
@Composable
fun PersonalDataScreen(
    viewModel: PersonalDataViewModel =
        hiltViewModel<PersonalDataViewModel, PersonalDataViewModel.Factory>(
            creationCallback = { factory -> factory.create(PersonalDataScreenContext.STANDALONE) },
        ),
    onNavigate: (NavigationEvent) -> Unit,
) {
    val state by viewModel.uiState.collectAsState() // Collect the UI state
    // remember keeps one SnackbarHostState across recompositions, so the host inside the Scaffold
    // and the ShowError handler below use the same instance.
    val snackbarHostState = remember { SnackbarHostState() }
    // showSnackbar suspends, and the event callback is not a coroutine, so this scope launches it;
    // the scope is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // The scroll position is hoisted here and passed down, so it is owned by the screen rather
    // than by the content composable.
    val scrollState = rememberScrollState()
    val lifecycleEvent = rememberLifecycleEvent()

    // Each emitted event is handled once here instead of being kept in state, so a recomposition
    // does not replay a navigation or a snackbar.
    ObserveAsEvents(
        viewModel.oneTimeEvents,
    ) { event ->
        when (event) {
            // The same close event leads to different navigation: STANDALONE goes back, any other
            // context moves forward with OnNext. The context is read from the state that has been
            // collected at that moment.
            ScreenEvent.CloseScreen -> {
                if (state.context == PersonalDataScreenContext.STANDALONE) {
                    onNavigate(NavigationEvent.OnBackPressed)
                } else {
                    onNavigate(NavigationEvent.OnNext)
                }
            }
            ScreenEvent.ShowError -> {
                coroutineScope.launch {
                    snackbarHostState.showSnackbar(context.getString(R.string.generic_error))
                }
            }
        }
    }

    // Keyed on lifecycleEvent, this effect restarts whenever the observed value changes, so
    // TrackScreen is sent each time the value becomes ON_RESUME.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            viewModel.onEvent(ProfileEvent.TrackScreen)
        }
    }

    PersonalDataContent(
        state = state,
        onEvent = viewModel::onEvent,
        onNavigate = onNavigate,
        snackbarHostState = snackbarHostState,
        scrollState = scrollState,
    )
}

/**
 * Takes everything as parameters and owns nothing except the focus requester, which lets the
 * preview and other callers drive it without a view model.
 */
@Composable
fun PersonalDataContent(
    state: PersonalDataState,
    onEvent: (ProfileEvent) -> Unit,
    onNavigate: (NavigationEvent) -> Unit,
    snackbarHostState: SnackbarHostState,
    scrollState: ScrollState,
) {
    // The nickname field and the LaunchedEffect below share this requester, so the effect can
    // focus that field.
    val focusRequester = remember { FocusRequester() }

    Scaffold(
        Modifier.fillMaxSize().statusBarsPadding(),
        topBar = {
            if (state.context == PersonalDataScreenContext.STANDALONE) {
                // The top bar and its save button are shown only in STANDALONE; the onboarding
                // continue button sends the same OnSaveProfile event.
                TopBarComponent(
                    title = stringResource(R.string.personal_data_title),
                    actions = listOf {
                        ButtonComponent(
                            text = stringResource(R.string.save),
                            onClick = { onEvent(ProfileEvent.OnSaveProfile) },
                        )
                    },
                    onBackClick = { onNavigate(NavigationEvent.OnBackPressed) },
                )
            }
        },
        bottomBar = {
            if (state.context == PersonalDataScreenContext.ONBOARDING) {
                // Only the ONBOARDING context gets this bar; its back button navigates directly,
                // while continue goes through the view model as a save.
                OnboardingBottomComponent(
                    modifier = Modifier.navigationBarsPadding(),
                    showNavigation = true,
                    onBackClick = {
                        onNavigate(NavigationEvent.OnBackPressed)
                    },
                    onContinueClick = { onEvent(ProfileEvent.OnSaveProfile) },
                )
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState, snackbar = { Snackbar(it) }) },
        containerColor = Color.Unspecified,
    ) { paddingValues ->
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    when (state.context) {
                        // Onboarding paints the surface color behind the form, while standalone
                        // leaves the background unspecified.
                        PersonalDataScreenContext.ONBOARDING -> AppTheme.colors.surface
                        PersonalDataScreenContext.STANDALONE -> Color.Unspecified
                    },
                )
                .padding(
                    start = 0.dp,
                    top = if (state.context == PersonalDataScreenContext.STANDALONE) paddingValues.calculateTopPadding() else 0.dp,
                    end = 0.dp,
                    bottom = 0.dp,
                )
                .padding(horizontal = AppTheme.spacings.screenPadding),
            contentAlignment = if (state.shouldCenterContent()) {
                // Centering applies only when shouldCenterContent is true, for example onboarding
                // on a tablet; otherwise the form hangs from the top.
                Alignment.Center
            } else {
                Alignment.TopCenter
            },
        ) {
            // The bottom padding adds the Scaffold's bottom inset, which includes the onboarding
            // bar when it is shown, to screenPadding so the last dropdown can scroll clear of it.
            // widthIn caps the form width on wide screens.
            Column(
                modifier = Modifier
                    .padding(bottom = paddingValues.calculateBottomPadding() + AppTheme.spacings.screenPadding)
                    .widthIn(max = dimensionResource(R.dimen.content_max_width))
                    .verticalScroll(scrollState),
                horizontalAlignment = if (state.shouldCenterContent()) {
                    Alignment.CenterHorizontally
                } else {
                    Alignment.Start
                },
            ) {
                // Onboarding shows a header in place of the top bar, and standalone gets only a
                // spacer because its title is in the top bar.
                if (state.context == PersonalDataScreenContext.ONBOARDING) {
                    OnboardingHeaderComponent(
                        title = stringResource(R.string.personal_data_onboarding_title),
                        subtitle = stringResource(R.string.personal_data_onboarding_subtitle),
                    )
                } else {
                    Spacer(
                        Modifier.height(AppTheme.spacings.screenPadding),
                    )
                }

                // Keyed on Unit, this effect runs once per entry into composition. Focusing the
                // nickname field also triggers its onFocusChanged, so OnFocusFirstName is sent
                // right away.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }

                // NICKNAME
                TextFieldComponent(
                    Modifier
                        .focusRequester(focusRequester)
                        .onFocusChanged {
                            // Only gaining focus reports an event; losing focus sends nothing.
                            if (it.isFocused) {
                                onEvent(ProfileEvent.OnFocusFirstName)
                            }
                        },
                    value = state.profile?.nickname ?: "",
                    onValueChange = {
                        if (it.all { char -> char.isLetter() }) {
                            // Input is forwarded only when every character is a letter, and the
                            // field shows state, so rejected input such as "Ann3" leaves the old
                            // text in place. An empty string passes, because all on an empty
                            // string is true, so the field can be cleared.
                            onEvent(ProfileEvent.OnFirstNameChanged(it))
                        }
                    },
                    label = stringResource(R.string.first_name_label),
                    // The error, when there is one, takes the hint's place under the field.
                    supportingText = state.displayFirstNameErrors() ?: { Text(stringResource(R.string.first_name_hint)) },
                    isError = state.isErrorFirstNameEmpty,
                )

                // GENDER
                if (state.isGenderVisible) {
                    // Item ids are the gender ids turned into strings, and the click handler turns
                    // them back with toInt, so the ids have to stay numeric.
                    DropDownComponent(
                        Modifier
                            .padding(top = AppTheme.spacings.itemSpacing)
                            .onFocusChanged {
                                if (it.isFocused) {
                                    // Like the nickname field, this reports only when the dropdown
                                    // gains focus.
                                    onEvent(ProfileEvent.OnFocusGender)
                                }
                            },
                        stringResource(R.string.gender_label),
                        items = state.genderList.map { uimodel.DropDownItem(it.id.toString(), it.key?.resolve(LocalContext.current) ?: "") },
                        isError = state.isErrorGenderEmpty,
                        selectedItemId = state.profile?.gender.toString(),
                        onItemClicked = { onEvent(ProfileEvent.OnGenderChanged(it.toInt())) },
                    )
                }

                // BIRTH YEAR
                if (state.isBirthYearVisible) {
                    // For years the id and the label are the same string; the selection is null
                    // when the profile or its birth year is null.
                    DropDownComponent(
                        Modifier
                            .padding(top = AppTheme.spacings.itemSpacing)
                            .onFocusChanged {
                                if (it.isFocused) {
                                    // Only gaining focus sends OnFocusBirthYear.
                                    onEvent(ProfileEvent.OnFocusBirthYear)
                                }
                            },
                        stringResource(R.string.birth_year_label),
                        items = state.yearList.map { uimodel.DropDownItem(it.toString(), it.toString()) },
                        isError = state.isErrorBirthYearCondition == true || state.isErrorBirthYearEmpty == true,
                        supportingText = state.displayBirthYearErrors(),
                        selectedItemId = state.profile?.birthYear?.toString(),
                        onItemClicked = { onEvent(ProfileEvent.OnBirthYearChanged(it.toInt())) },
                    )
                }
            }
        }
    }
}

/**
 * True only for ONBOARDING on a tablet or in landscape. For example, onboarding on a phone in
 * portrait gives false, which means TopCenter and Start alignment.
 */
@Composable
private fun PersonalDataState.shouldCenterContent() =
    (isTablet() || !isPortrait()) && this.context == PersonalDataScreenContext.ONBOARDING

/**
 * Comparing the nullable flags with true treats null the same as false. When both flags are true,
 * the condition error wins and the empty error is not shown.
 */
@Composable
private fun PersonalDataState.displayBirthYearErrors(): (@Composable (() -> Unit))? = when (isErrorBirthYearCondition) {
    true -> ({ Text(stringResource(R.string.birth_year_condition_error)) })
    else ->
        when (isErrorBirthYearEmpty) {
            // Reached only when the condition error is not true.
            true -> ({ Text(stringResource(R.string.birth_year_empty_error)) })
            else -> null
        }
}

/**
 * Returns null when no error applies, and the nickname field then falls back to its hint.
 */
@Composable
private fun PersonalDataState.displayFirstNameErrors(): (@Composable (() -> Unit))? = if (isErrorFirstNameEmpty == true) {
    {
        Text(
            stringResource(R.string.first_name_empty_error),
        )
    }
} else {
    null
}

@Preview
@Composable
private fun ConceptScreenPreview() {
    AppTheme("belrovel") {
        // The trailing lambda is onNavigate and ignores every navigation event; the view model
        // still comes from the default hiltViewModel argument.
        PersonalDataScreen {
        }
    }
}
